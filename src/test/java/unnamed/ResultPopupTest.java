/*
 * Plays world 0 level 0 twice through the real screens. The first run uses the minimum of 6 moves,
 * so it scores 1000, is stored as the level's best and is added to the total. The second run takes
 * two extra moves and scores 836, and it leaves both the stored best and the total unchanged. The
 * levels button leads to the level grid, or to the rating popup when that is due. The next button
 * reopens the same play screen on level 1.
 */
package unnamed;

import static com.zaldaren.braincube2.engine.GameHarness.*;
import static org.junit.Assert.*;
import static unnamed.PlaySteps.*;

import org.junit.Test;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.GameSettings;

/** Job 12: the result popup: score count-up, best kept, total, level grid and next. */
public class ResultPopupTest {
    @Test
    public void scoreBestTotalAndTheButtons() {
        startGame();
        // The total is read before playing because stored settings may already hold scores from
        // earlier tests, so only this test's change is compared.
        int total = GameSettings.getTotalScore();
        GameScreen2 game = openLevel(0, 0, true);
        ScoreBoard first = solveLevel0();
        waitFor(() -> first.displayScore == 1000); // the 6 moves of minMoves
        assertEquals(1000, ScoreTracker.getInstance().computeScore());
        assertEquals(1000, GameSettings.loadLevelScore(0, 0)[0]);
        assertEquals(total + 1000, GameSettings.getTotalScore());
        tapWidget(first, "levelsButton");
        // The levels button may show the rating popup in front of the grid, so either screen is
        // accepted.
        waitFor(() -> Application.screen instanceof RatingScreen || Application.screen instanceof LevelSelectScreen2);

        openLevel(0, 0, true);
        ScoreBoard second = solveLevel0(1, 3); // two moves more
        assertEquals(836, ScoreTracker.getInstance().computeScore()); // 100 + 900 * 9 / 11
        assertFalse(ScoreTracker.getInstance().improved);
        assertEquals(1000, GameSettings.loadLevelScore(0, 0)[0]);
        assertEquals(total + 1000, GameSettings.getTotalScore());
        tapWidget(second, "nextButton");
        // Next reuses the play screen instance the level was opened on and moves it to level 1, so
        // identity and level are both checked.
        waitFor(() -> Application.screen == game && game.level == 1);
    }
}
