package unnamed;

import static com.zaldaren.braincube2.engine.GameHarness.*;
import static org.junit.Assert.*;
import static unnamed.PlayLevelTest.*;

import com.zaldaren.braincube2.engine.GameSettings;
import org.junit.Test;

public class BossLevelTest {
    @Test
    public void bothBossesAreBeatenAndEndTheLevel() {
        assertTrue(open(0, 24) instanceof GameScreen);
        rolls(1, 1); // onto the magnet's cell: it comes down over (4,0)..(6,0)
        rolls(1, 1, 1, 1); // across before its countdown ends, onto the exit
        waitForScreen(ScoreBoard.class);

        assertTrue(open(1, 24) instanceof BonusScreen);
        rolls(2, 2); // onto the turbine's cell: it blows from the right
        at(1, 3, 0);
        rolls(2); // the wind pushes, the raised edge holds the block
        at(1, 4, 8);
        rolls(2); // onto the switch: the turbine leaves
        at(1, 6, 0);
        waitForScreen(ScoreBoard.class);
        // Beating the second boss raises its achievement counter above 0.
        assertTrue(GameSettings.achievements[Achievements.ACH_BOSS_TWO] > 0);
    }

    @Test
    public void magnetTakesItsCellsWhenItsCountdownEnds() {
        open(0, 24);
        // The back and forth moves spend the countdown without crossing.
        rolls(1, 1, 3, 1, 3); // three moves after it came: it rises with (4,0)..(6,0)
        // The cells go only when the rise ends, so the test waits for it.
        waitFor(() -> Level.getInstance().tiles[4][0] == null);
        rolls(1, 1); // the way on is gone
        at(3, 0, 0);
    }
}
