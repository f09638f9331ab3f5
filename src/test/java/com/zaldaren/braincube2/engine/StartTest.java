/*
 * Checks the first start through the harness: the splash must give way to MainMenuScreen2 and
 * enable its navigation, and the launch count must be stored as 1. After Device.relaunch, the
 * RatingScreen is expected.
 */
package com.zaldaren.braincube2.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.Device;
import unnamed.MainMenuScreen2;
import unnamed.RatingScreen;

public class StartTest {
    @Test
    public void splashLoadsSettingsAndOpensTheMenuThenTheRatingPopupFromTheSecondLaunch() {
        GameHarness.start();
        assertTrue(Application.screen instanceof MainMenuScreen2);
        GameHarness.waitFor(() -> ((MainMenuScreen2) Application.screen).navigationEnabled);
        AppSettings stored = new AppSettings();
        stored.load("0xeeafc181d54b4c2eL");
        // Read from the game's own store, which the splash wrote during the first launch.
        assertEquals(1, stored.get("NumberOfLaunches"));

        Device.relaunch();
        assertTrue(Application.screen instanceof RatingScreen);
    }
}
