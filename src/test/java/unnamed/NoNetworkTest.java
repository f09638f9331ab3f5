package unnamed;

import static org.junit.Assert.assertTrue;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.GameHarness;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 18: with the network marked unavailable the ad screen says so and the game closes. */
public class NoNetworkTest {
    @Test
    public void theAdScreenWarnsAndTheGameClosesAfterTheThirdCheck() throws Exception {
        // Marks the network as unavailable; StringUtilTest shows that any other value, or none,
        // counts as available.
        System.setProperty("com.nokia.network.access", "na");
        GameHarness.startServices();
        GameHarness.start();
        AdTestKit.openLevelGrid();
        AdTestKit.openFirstLevel();
        String drawn = AdTestKit.drawnText(Application.screen);
        assertTrue(drawn, drawn.contains("No available connections\ngame will be closed"));
        // The game is still the running MIDlet, so the warning is shown before anything closes.
        assertTrue(MIDletBridge.getCurrentMIDlet() == Application.getInstance());

        // AdLoader checks once per 30 s; waking it stands for the wait. Closing ends the MIDlet
        // (MicroEmulator then starts its launcher instead of exiting).
        GameHarness.waitFor(() -> {
            // Interrupting on each poll repeats the check until the third one closes the game.
            Application.adHandler.interrupt();
            return MIDletBridge.getCurrentMIDlet() != Application.getInstance();
        });
    }
}
