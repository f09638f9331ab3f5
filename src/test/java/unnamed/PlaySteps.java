package unnamed;

import static com.zaldaren.braincube2.engine.GameHarness.*;

import java.lang.reflect.Field;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.TaskScheduler;

/** Steps shared by the help, menu, result, achievement and share tests. */
final class PlaySteps {
    /** Swipe vectors for directions 0 up, 1 right, 2 down, 3 left, as GameScreen2.update reads them. */
    private static final int[][] SWIPES = {{-20, -40}, {40, -20}, {20, 40}, {-40, 20}};
    /** The solution of world 0 level 0, traced by its h waypoints. */
    static final int[] LEVEL_0 = {1, 2, 1, 1, 2, 1};

    private PlaySteps() {
    }

    /** Starts the game with the ad-free time running (as after a banner tap), so levels open directly. */
    static void startGame() {
        start();
        ScreenRouter.restartAdFreeTime();
    }

    static Object get(Object owner, String name) {
        try {
            // Walks up through the superclasses because getDeclaredField sees only a class's own
            // fields; the nearest declaration wins.
            for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(owner);
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // Reached only when no class in the chain declares the field.
        throw new RuntimeException("no field " + name);
    }

    /** Taps the centre of the widget the screen holds in the named field, where the screen put it. */
    static void tapWidget(Object owner, String field) {
        tapOn((Widget) get(owner, field));
    }

    static void tapOn(Widget w) {
        // Reads the widget's position at tap time, so it must already be laid out.
        tap(w.x + w.width / 2, w.y + w.height / 2);
    }

    /** Opens a level as the level grid does; closes its help popup when one comes. */
    static GameScreen2 openLevel(int world, int level, boolean closeHelp) {
        Application.setScreen(LevelScreenFactory.create(world, level));
        // Either the level or its help popup comes, depending on whether the help was seen before.
        waitFor(() -> Application.screen instanceof GameScreen2 || Application.screen instanceof LevelSelectScreen);
        if (closeHelp && Application.screen instanceof LevelSelectScreen) {
            tapWidget(Application.screen, "nextButton");
            waitForScreen(GameScreen2.class);
        }
        // With closeHelp false and a help popup showing, this cast throws ClassCastException.
        return (GameScreen2) Application.screen;
    }

    static void roll(int... directions) {
        for (int d : directions) {
            // Each swipe waits for the block to rest, so no direction is sent during a roll; the
            // last roll is not waited out.
            waitFor(() -> {
                GameObject p = SpriteList.getInstance().findActive();
                return p != null && !p.solid;
            });
            swipe(320, 150, SWIPES[d][0], SWIPES[d][1]);
        }
    }

    /** Solves world 0 level 0 (after the extra moves given) and returns its result popup. */
    static ScoreBoard solveLevel0(int... extraMoves) {
        Object before = Application.screen;
        roll(extraMoves);
        roll(LEVEL_0);
        // Comparing with before keeps a popup that was already showing from ending the wait.
        waitFor(() -> Application.screen instanceof ScoreBoard && Application.screen != before);
        return (ScoreBoard) Application.screen;
    }

    /** Delayed tasks pending in the game's task scheduler. */
    static int delayedTasks() {
        try {
            Field f = TaskScheduler.class.getDeclaredField("delayedCount");
            f.setAccessible(true);
            // Reads a private field of TaskScheduler by name, so renaming that field breaks this
            // at run time.
            return f.getInt(Application.queue);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
