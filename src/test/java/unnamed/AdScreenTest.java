package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.GameHarness;
import com.zaldaren.braincube2.engine.GameSettings;

import org.junit.Test;

/** Job 18: once the ad-free time ran out (at launch), a level opens through the ad screen. */
public class AdScreenTest {
    /**
     * The line MicroEmulator prints for each platformRequest. waitForOut finds it in the captured
     * output.
     */
    private static final String REQUEST = "MIDlet requests that the device handle the following URL: ";

    /** As the in-game menu's level grid button (the game is rated: no rating popup on the way). */
    private static void backToGridAndOpenTheLevel() {
        GameSettings.rated = true;
        GameScreen2.savedState = 5;
        GameHarness.waitForScreen(LevelSelectScreen2.class);
        AdTestKit.openFirstLevel();
    }

    @Test
    public void laterGoesOnOkCountsAsABannerTapStopAdsOpensTheStore() throws Exception {
        AdTestKit.captureOut();
        GameHarness.startServices();
        GameHarness.start();
        AdTestKit.openLevelGrid();
        AdTestKit.openFirstLevel();
        assertTrue(Application.screen instanceof AdScreen);

        GameHarness.tap(420, 40); // stop ads
        AdTestKit.waitForOut(REQUEST + "http://store.ovi.com/content/278051");
        // Opening the store leaves the ad screen up.
        assertTrue(Application.screen instanceof AdScreen);

        GameHarness.tap(250, 300); // later: the level, and the next level still passes the ad screen
        assertTrue(Application.screen instanceof MainMenuScreen);
        backToGridAndOpenTheLevel();
        assertTrue(Application.screen instanceof AdScreen);

        // Read before ok, because that same link must then reach the device.
        String link = AdLoader.getShownUrl();
        GameHarness.tap(400, 310); // ok: the level, the ad's link, and the ad-free time starts again
        assertTrue(Application.screen instanceof MainMenuScreen);
        AdTestKit.waitForOut(REQUEST + link);
        assertFalse(ScreenRouter.active);
        // ok restarted the ad-free time, so this level opens with no ad screen.
        backToGridAndOpenTheLevel();
        assertTrue(Application.screen instanceof MainMenuScreen);
    }
}
