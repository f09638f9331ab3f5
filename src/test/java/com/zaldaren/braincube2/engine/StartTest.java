package com.zaldaren.braincube2.engine;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashGivesWayToTheMainMenu() {
        GameHarness.start();
        assertTrue(Application.screen instanceof unnamed.MainMenuScreen2);
    }
}
