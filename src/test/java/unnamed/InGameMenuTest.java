/*
 * Opens world 0 level 1, rolls once and then tries every in-game menu button. Sound flips the
 * setting and the button's sprite. Help opens entry 0 and returns to the menu. Back resumes the
 * level with its move kept. Retry restarts with a new piece and zero moves. The level grid button
 * leaves the level with saved state -1.
 */
package unnamed;

import static com.zaldaren.braincube2.engine.GameHarness.*;
import static org.junit.Assert.*;
import static unnamed.PlaySteps.*;

import org.junit.Test;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.GameSettings;

/** Job 11: the in-game menu's resume, restart, level grid, help and sound buttons. */
public class InGameMenuTest {
    /**
     * Returns only after transitioning is false, so the next tap reaches a menu that is at rest.
     */
    private static LevelMap openMenu(GameScreen2 game) {
        tapWidget(game, "menuButton");
        waitForScreen(LevelMap.class);
        LevelMap menu = (LevelMap) Application.screen;
        waitFor(() -> !menu.transitioning);
        return menu;
    }

    @Test
    public void eachButtonDoesItsJob() {
        startGame();
        GameScreen2 game = openLevel(0, 1, true);
        roll(1);
        // Waits until the roll is counted, so the menu opens with exactly one move recorded.
        waitFor(() -> ScoreTracker.getInstance().getMoves() == 1);
        LevelMap menu = openMenu(game);
        // Saved state 4 marks the level as paused under the menu.
        assertEquals(4, GameScreen2.savedState);
        assertEquals("2", menu.title);

        boolean sound = GameSettings.soundEffectsOn;
        tapWidget(menu, "soundButton");
        assertEquals(!sound, GameSettings.soundEffectsOn);
        // The sound sprite is column 2 when sound was on before the tap and column 0 when it was
        // off.
        assertSame(GameImages.gameMenuButtons[5][sound ? 2 : 0], get(menu.soundButton, "normalSprite"));

        tapWidget(menu, "nextButton");
        waitForScreen(LevelSelectScreen.class);
        assertEquals(0, LevelSelectScreen.getLevelIndex((LevelSelectScreen) Application.screen));
        tapWidget(Application.screen, "nextButton");
        assertSame(menu, Application.screen);

        tapWidget(menu, "backButton");
        waitFor(() -> Application.screen == game);
        assertEquals(0, GameScreen2.savedState);
        assertEquals(1, ScoreTracker.getInstance().getMoves());

        // Kept to prove that retry puts a different piece in play.
        GameObject piece = SpriteList.getInstance().findActive();
        tapWidget(openMenu(game), "retryButton");
        waitFor(() -> Application.screen == game && SpriteList.getInstance().findActive() != null
                && SpriteList.getInstance().findActive() != piece);
        assertEquals(0, ScoreTracker.getInstance().getMoves());
        // The new piece starts again at column 1.
        assertEquals(1, SpriteList.getInstance().findActive().x);

        tapWidget(openMenu(game), "menuButton");
        // Which screen comes up depends on the rating state, so either is accepted.
        waitFor(() -> Application.screen instanceof RatingScreen || Application.screen instanceof LevelSelectScreen2);
        assertEquals(-1, GameScreen2.savedState);
    }
}
