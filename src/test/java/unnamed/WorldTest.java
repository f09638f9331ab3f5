/*
 * Drives the world select, the level grid and the persistence of saved data across a restart
 * through taps at fixed screen coordinates. Each case is set up by writing GameSettings directly.
 * Device.start and Device.relaunch provide the launches. A test that enters a level leaves it
 * again through showLevelSelect.
 */
package unnamed;

import static com.zaldaren.braincube2.engine.GameHarness.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.GameSettings;

import org.junit.Test;

public class WorldTest {
    /** Shows the world select through the main menu's play button. */
    private static InfoScreen playFromMenu() {
        Device.menu();
        tap(320, 230);
        waitForScreen(InfoScreen.class);
        return (InfoScreen) Application.screen;
    }

    private static LevelSelectScreen2 levelGrid() {
        playFromMenu();
        tap(138, 98); // episode 1
        waitForScreen(LevelSelectScreen2.class);
        return (LevelSelectScreen2) Application.screen;
    }

    /** Taps the centre of level i's cell in the grid. */
    private static void tapLevel(int i) {
        tap(GameLayout.cellPositions[i][0] + 30, GameLayout.cellPositions[i][1] + 30);
    }

    /** Waits for the level's play screen, shown directly or behind the ad screen when one is due. */
    private static void waitForPlayScreen() {
        // && binds tighter than ||, so the wait ends when the play screen is shown, or when an ad
        // screen is shown whose overlay is the play screen.
        waitFor(() -> Application.screen instanceof MainMenuScreen || Application.screen instanceof AdScreen
                && AdScreen.getOverlay((AdScreen) Application.screen) instanceof MainMenuScreen);
    }

    @Test
    public void worldSelectShowsTheTotalScoreAndKeepsEpisode2LockedUntil12Batteries() {
        Device.start();
        GameSettings.setTotalScore(2500);
        // 11 of the 12 needed batteries keeps episode 2 locked, so the tap at 645 leaves the world
        // screen in place.
        GameSettings.setTotalBatteries(11);
        InfoScreen world = playFromMenu();
        assertEquals("Total score: 2500", InfoScreen.getScoreText(world));
        assertEquals("11/12", InfoScreen.getLinkText(world));
        tap(335, 98); // episode 2
        assertSame(world, Application.screen);
        tap(59, 315); // back
        assertTrue(Application.screen instanceof MainMenuScreen2);

        GameSettings.setTotalScore(3100);
        GameSettings.setTotalBatteries(12);
        assertEquals("Total score: 3100", InfoScreen.getScoreText(playFromMenu()));
        tap(335, 98);
        waitForScreen(LevelSelectScreen2.class);
        // The episode number is zero-based, so the second episode reports 1.
        assertEquals(1, LevelSelectScreen2.getEpisode((LevelSelectScreen2) Application.screen));
    }

    @Test
    public void levelGridOpensTheLevelAfterTheLastPlayedAndShowsBatteries() throws Exception {
        Device.start();
        for (int level = 0; level < 3; level++) {
            // Levels 0 to 2 get a score of 500, and only level 0 gets a battery. The grid should
            // then unlock levels 0 to 3, the one after the last played being open.
            GameSettings.saveLevelScore(0, level, 500, level == 0 ? 1 : 0, 0);
        }
        LevelSelectScreen2 grid = levelGrid();
        for (int i = 0; i < 25; i++) {
            assertEquals("level " + i, i <= 3, LevelSelectScreen2.getLevelButtons(grid)[i].unlocked);
        }
        // The grid is painted into a 640x360 image. Pixel (7,7) of the battery button image is
        // compared with the same spot of the label on the cells at x 112 and x 183, which are
        // level 0 with its battery and level 1 without one.
        Image shot = Image.createImage(640, 360);
        grid.paint(shot.getGraphics());
        int battery = pixel(Image.createImage("/img/level_selector/button_2_1.png"), 7, 7);
        int[] place = GameLayout.labelOffsets[0];
        assertEquals(battery, pixel(shot, 112 + place[0] + 7, 17 + place[1] + 7));
        assertNotEquals(battery, pixel(shot, 183 + place[0] + 7, 17 + place[1] + 7));

        tapLevel(10); // locked
        assertSame(grid, Application.screen);
        tapLevel(1);
        waitForPlayScreen();
        GameScreen2.current.showLevelSelect(); // leaves the level as its level-grid button does
    }

    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }

    @Test
    public void scoresAchievementsAndHelpSeenSurviveARestart() {
        levelGrid();
        tapLevel(0);
        waitForScreen(LevelSelectScreen.class); // the help popup of the level's mechanic
        // Scores and an achievement are written while the help popup is open. The relaunch below
        // then shows that these values and the help already seen were stored.
        GameSettings.saveLevelScore(0, 0, 640, 2, 7);
        Achievements.unlock(Achievements.ACH_FIRST_BATTERY, 1);
        tap(319, 315); // close the help
        assertTrue(Application.screen instanceof MainMenuScreen);
        GameScreen2.current.showLevelSelect();

        Device.relaunch();
        assertArrayEquals(new int[] {640, 2, 7}, GameSettings.loadLevelScore(0, 0));
        assertEquals(1, GameSettings.achievements[Achievements.ACH_FIRST_BATTERY]);
        LevelSelectScreen2 grid = levelGrid();
        assertTrue(LevelSelectScreen2.getLevelButtons(grid)[1].unlocked);
        tapLevel(0);
        // Level 0 skips the help popup this time, which proves that the help-seen flag survived
        // the relaunch.
        waitForPlayScreen(); // straight to play: help already seen
        GameScreen2.current.showLevelSelect();
    }
}
