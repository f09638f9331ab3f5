package unnamed;

import static com.zaldaren.braincube2.engine.GameHarness.*;
import static org.junit.Assert.*;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.TimedTask;
import org.junit.Test;

public class PlayLevelTest {
    /**
     * Same directions and signs as PlaySteps.SWIPES, only shorter.
     */
    static final int[][] SWIPE = {{-8, -30}, {30, -8}, {8, 30}, {-30, 8}};

    static Piece piece() {
        // Gives null when no sprite is active, which roll's wait allows for.
        return (Piece) SpriteList.getInstance().findActive();
    }

    /** Opens a level as the level grid does, passing the ad screen and help popup as a player. */
    static GameScreen2 open(int world, int level) {
        // Leaving first means each call begins from the level grid, even after an earlier level.
        start();
        leave();
        Application.setScreen(LevelScreenFactory.create(world, level));
        // LevelScreenFactory is only a passing screen, so the wait is for whatever follows it.
        waitFor(() -> !(Application.screen instanceof LevelScreenFactory));
        if (Application.screen instanceof AdScreen) {
            tap(210, 290); // later
        }
        if (Application.screen instanceof LevelSelectScreen) {
            tap(300, 295); // close
        }
        // Not solid means the block is at rest and takes a swipe, the same state roll waits for.
        waitFor(() -> Application.screen instanceof GameScreen2 && piece() != null && !piece().solid);
        return (GameScreen2) Application.screen;
    }

    /** Leaves the level shown (or its result popup) for the level grid, as the result popup does. */
    static void leave() {
        final GameScreen2 screen = GameScreen2.current;
        // Nothing is done when no level is open or it has already been left (savedState -1).
        if (screen != null && GameScreen2.savedState != -1) {
            Application.invokeLater(new TimedTask() {
                public void run() {
                    // Set through invokeLater so that the change happens on the game thread.
                    GameScreen2.savedState = 5;
                    screen.scheduleRedraw();
                }
            });
            waitFor(() -> GameScreen2.savedState == -1);
            settle();
        }
    }

    /** Swipes in direction 0..3 and waits until the roll has landed. */
    static void roll(int dir) {
        swipe(320, 180, SWIPE[dir][0], SWIPE[dir][1]);
        settle();
        // null also ends the wait, because the block is gone once it leaves through the exit.
        waitFor(() -> piece() == null || !piece().solid);
    }

    static void at(int x, int y, int layer) {
        Piece p = piece();
        assertEquals("x", x, p.x);
        assertEquals("y", y, p.y);
        assertEquals("layer", layer, p.layer);
    }

    @Test
    public void swipesRollTheBlockToTheExit() {
        open(0, 1);
        at(1, 1, 0);
        roll(0); // (1,0) and (1,-1): off the map, refused
        at(1, 1, 0);
        roll(1);
        at(2, 1, 4);
        roll(2);
        at(2, 2, 4);
        roll(3);
        at(1, 2, 0);
        // Only the three accepted rolls count, and the refused one does not.
        assertEquals("3", GameScreen2.current.scoreText);
        // the rest of the hint path, to the exit at (6,3)
        int[] rest = {0, 1, 2, 3, 0, 0, 1, 2, 1, 1, 1, 1, 2};
        for (int d : rest) {
            roll(d);
        }
        waitForScreen(ScoreBoard.class);
        // 3 rolls before plus the 13 of rest give 16; the refused roll is not counted.
        assertEquals(16, ScoreTracker.getInstance().getMoves());
    }

    static void rolls(int... dirs) {
        for (int d : dirs) {
            roll(d);
        }
    }

    @Test
    public void batteryFliesOffItsHomeCellAndIsCollectedOrLost() {
        open(0, 5);
        rolls(1, 1); // stands on the home cell (5,1): the battery flies to (6,3) for 4 moves
        rolls(3, 2, 2, 1, 1); // (6,3) touched on the 5th move
        assertEquals(1, ScoreTracker.getInstance().getBatteries());
        // scoreUnits follows on the game thread, hence the wait although the tracker already shows
        // 1.
        waitFor(() -> GameScreen2.scoreUnits == 1);
        rolls(2, 3);
        waitForScreen(ScoreBoard.class);

        open(0, 5);
        rolls(1, 1, 3, 1, 3, 1, 3); // five moves away: it falls off
        rolls(2, 2, 1, 1); // (6,3) touched too late
        at(6, 3, 4);
        assertEquals(0, ScoreTracker.getInstance().getBatteries());
        rolls(3, 1); // back on the home cell: it does not come again
        rolls(3, 2, 2, 1, 1);
        assertEquals(0, ScoreTracker.getInstance().getBatteries());
    }

    @Test
    public void hintControlPlaysTheHintOnceTheHintTimeHasPassed() {
        final GameScreen2 screen = open(0, 1);
        final Level level = Level.getInstance();
        tap(595, 340);
        // Before the hint time has passed, a tap on the control does nothing.
        assertFalse(level.hints.active);
        Application.invokeLater(new TimedTask() {
            public void run() {
                // Sets the clock to the hint time on the game thread instead of waiting for it.
                screen.elapsedTime = level.hintTime;
            }
        });
        // The HUD must take the change before the next tap counts.
        waitFor(() -> screen.hud.state == 0);
        tap(595, 340);
        assertTrue(level.hints.active);
        assertEquals(1, level.hints.count);
        // A second tap stops the hint, and the count stays at 1.
        tap(595, 340);
        assertFalse(level.hints.active);
    }

    @Test
    public void dragButtonScrollsTheViewWithinTheLevel() {
        GameScreen2 screen = open(0, 1);
        CameraScroller camera = screen.player;
        tap(20, 335);
        assertTrue(screen.dragging);
        waitFor(() -> !camera.moving);
        int x = camera.scrollX, y = camera.scrollY;
        swipe(320, 180, -40, -40);
        // The view follows the drag one for one, in the same direction.
        assertEquals(x - 40, camera.scrollX);
        assertEquals(y - 40, camera.scrollY);
        at(1, 1, 0); // no roll while looking around
        swipe(320, 180, 0, 400); // beyond the level's bounds: the view stays
        assertEquals(y - 40, camera.scrollY);
        tap(20, 335);
        assertFalse(screen.dragging);
        roll(1);
        at(2, 1, 4);

        onGameThread(() -> camera.moveTo(400, camera.scrollY)); // a target past scrollX 320
        waitFor(() -> camera.scrollX > 320);
        onGameThread(() -> camera.followTarget(piece()));
        waitFor(() -> camera.scrollX <= 320); // the free camera comes back
    }

    static void onGameThread(final Runnable step) {
        // Runs the step on the game thread through the task queue, like the game's own changes.
        Application.invokeLater(new TimedTask() {
            public void run() {
                step.run();
            }
        });
    }
}
