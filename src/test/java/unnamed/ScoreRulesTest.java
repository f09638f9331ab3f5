/*
 * Drives ScoreTracker directly: play sets the current level's minimum moves and battery count,
 * resets the tracker and feeds it increments, so computeScore and saveResult run without rolling
 * the block. Results are saved under world 1 level 20, and totals are compared with values read at
 * the start of the test. The last test opens a real level and ends it twice in a row. Each time it
 * checks that the scheduler keeps none of the result popup's timed tasks once the popup has
 * settled.
 */
package unnamed;

import static com.zaldaren.braincube2.engine.GameHarness.*;
import static org.junit.Assert.*;
import static unnamed.PlaySteps.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.GameSettings;
import com.zaldaren.braincube2.engine.TimedTask;

/** ScoreTracker.computeScore and saveResult, and the result popup's repeating tasks. */
public class ScoreRulesTest {
    @BeforeClass
    public static void startUp() {
        // Started once for the class, because every test needs the live tracker, settings and task
        // scheduler.
        startGame();
    }

    /**
     * The test relies on getInstance handing back the same tracker on each call. Each call resets
     * that tracker, so the variable held at the start of the save test also shows the improved
     * flag of later plays.
     */
    private static ScoreTracker play(int minMoves, int batCount, int moves, int batteries) {
        Level.getInstance().minMoves = minMoves;
        Level.getInstance().batCount = batCount;
        ScoreTracker tracker = ScoreTracker.getInstance();
        tracker.reset();
        for (int i = 0; i < moves; i++) {
            tracker.incrementMoves();
        }
        for (int i = 0; i < batteries; i++) {
            tracker.incrementBatteries();
        }
        return tracker;
    }

    @Test
    public void computeScoreFollowsMovesAndBatteries() {
        assertEquals(1000, play(6, 0, 6, 0).computeScore());
        assertEquals(836, play(6, 0, 8, 0).computeScore());
        // 3 batteries: 100 per battery, taken off the base and given back for each one collected
        assertEquals(700, play(6, 3, 6, 0).computeScore());
        // 700 plus 100 for each of the 2 collected batteries gives 900.
        assertEquals(900, play(6, 3, 6, 2).computeScore());
        assertEquals(1000, play(6, 3, 5, 3).computeScore()); // 1075, capped
    }

    private static int[] saved() {
        return GameSettings.loadLevelScore(1, 20);
    }

    @Test
    public void saveResultKeepsTheBestAndCountsEachBatteryOnce() {
        int total = GameSettings.getTotalScore();
        int batteries = GameSettings.getTotalBatteries();
        ScoreTracker tracker = play(6, 3, 8, 0);
        tracker.setLevel(1, 20);
        tracker.saveResult(); // first score: 100 + 600 * 9 / 11
        assertTrue(tracker.improved);
        // 600 * 9 = 5400, and 5400 / 11 truncates to 490, so the saved score is 100 + 490 = 590.
        assertEquals(590, saved()[0]);
        assertEquals(total + 590, GameSettings.getTotalScore());

        play(6, 3, 10, 0).saveResult(); // worse
        assertFalse(tracker.improved);
        assertEquals(590, saved()[0]);
        assertEquals(total + 590, GameSettings.getTotalScore());

        // The pending list is cleared first, so the achievement found afterwards can only come
        // from this save.
        Achievements.pendingAchievements.removeAllElements();
        play(6, 3, 6, 0).saveResult(); // better: the total swaps the old best for the new one
        assertEquals(700, saved()[0]);
        assertEquals(total + 700, GameSettings.getTotalScore());
        assertTrue(Achievements.pendingAchievements.contains(Achievements.ACH_OVERACHIEVER));

        play(6, 3, 12, 2).saveResult(); // worse score, more batteries
        // The score of 12 moves is worse, but the battery count rose from 0 to 2, so the result
        // counts as improved while the stored best score stays 700.
        assertTrue(tracker.improved);
        assertArrayEquals(new int[] {700, 2}, new int[] {saved()[0], saved()[1]});
        assertEquals(batteries + 2, GameSettings.getTotalBatteries());
        assertEquals(total + 700, GameSettings.getTotalScore());

        play(6, 3, 6, 3).saveResult(); // better score, one battery more
        assertArrayEquals(new int[] {1000, 3}, new int[] {saved()[0], saved()[1]});
        // The level already counted 2 batteries, so only the one new battery is added, giving
        // batteries + 3 in all.
        assertEquals(batteries + 3, GameSettings.getTotalBatteries());
        assertEquals(total + 1000, GameSettings.getTotalScore());

        play(6, 3, 6, 1).saveResult(); // fewer batteries than kept
        assertFalse(tracker.improved);
        assertEquals(batteries + 3, GameSettings.getTotalBatteries());
        assertEquals(3, saved()[1]);
    }

    private static boolean popupTaskPending() {
        // Reads the scheduler's private task array by reflection and scans only its first
        // delayedTasks() entries. It reports true when any of them is one of the popup's four task
        // types.
        TimedTask[] tasks = (TimedTask[]) get(Application.queue, "tasks");
        for (int i = 0; i < delayedTasks(); i++) {
            Object t = tasks[i];
            if (t instanceof StackPopTask || t instanceof CountdownTask || t instanceof ScoreTickTask || t instanceof DelayTask) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void popupsInARowLeaveNoTaskBehind() {
        GameScreen2 game = openLevel(0, 1, true);
        for (int i = 0; i < 2; i++) {
            Achievements.unlock(Achievements.ACH_BOSS_ONE + i, 1); // a notice on each popup
            GameScreen2.savedState = 6; // as the block leaving through the exit does
            waitForScreen(ScoreBoard.class);
            ScoreBoard board = (ScoreBoard) Application.screen;
            // The test waits until the steps widget is hidden and no popup task is left before it
            // taps replay. A task left over from the first popup would still be found on the
            // second pass.
            waitFor(() -> !(Boolean) get(get(board, "stepsWidget"), "visible") && !popupTaskPending());
            GameObject piece = SpriteList.getInstance().findActive();
            tapWidget(board, "replayButton"); // replay
            // Replay creates a new active piece, so a different piece on the same play screen
            // shows that the level restarted.
            waitFor(() -> Application.screen == game && SpriteList.getInstance().findActive() != piece);
        }
    }
}
