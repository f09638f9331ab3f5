/*
 * Starts the game once for both tests and reads private widget fields through reflection. The
 * first test opens world 0 level 2 and expects the help popup for entry 1. That entry is marked as
 * seen, paging keeps the same entry, and next goes on into the level. The second test opens the
 * help browser from the main menu and drags the text to scroll it. Previous wraps from the first
 * entry to the last, play steps forward, and next returns to the same menu instance.
 */
package unnamed;

import static com.zaldaren.braincube2.engine.GameHarness.*;
import static org.junit.Assert.*;
import static unnamed.PlaySteps.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.GameSettings;

/** Job 10: the help popup on a mechanic's first level, and the help browser of the main menu. */
public class HelpTest {
    @BeforeClass
    public static void startUp() {
        startGame();
    }

    /**
     * The title is the first line of the title label's lines field.
     */
    private static String title() {
        return ((String[]) get(get(Application.screen, "titleLabel"), "lines"))[0];
    }

    @Test
    public void popupOnTheFirstLevelOfAMechanicClosesToTheLevel() {
        // World 0 level 2 brings in the batteries (help entry 1).
        Application.setScreen(LevelScreenFactory.create(0, 2));
        waitForScreen(LevelSelectScreen.class);
        assertEquals(TileHintText.hintTitles[1], title());
        // Showing the popup already counts the topic as seen.
        assertFalse(GameSettings.isNewHelpTopic(1));
        tapWidget(Application.screen, "playButton"); // next is hidden outside the menu
        assertEquals(TileHintText.hintTitles[1], title());
        tapWidget(Application.screen, "nextButton");
        waitForScreen(MainMenuScreen.class);
        // Closing the popup leaves level 2 running in play state 0.
        assertEquals(2, GameScreen2.current.level);
        assertEquals(0, GameScreen2.savedState);
    }

    @Test
    public void mainMenuBrowsesThe13EntriesBothWays() {
        Application.setScreen(MainMenuScreen2.getInstance(true));
        MainMenuScreen2 menu = (MainMenuScreen2) Application.screen;
        waitFor(() -> menu.navigationEnabled);
        tapWidget(menu, "helpButton");
        waitForScreen(LevelSelectScreen.class);
        assertEquals(TileHintText.hintTitles[0], title());
        Widget text = (Widget) get(Application.screen, "subtitleLabel");
        // Dragging 60 pixels upward from inside the text must give a positive scroll offset.
        swipe(text.x + 20, text.y + 100, 0, -60); // the help text scrolls by dragging
        assertTrue((Integer) get(text, "scrollOffset") > 0);
        tapWidget(Application.screen, "prevButton");
        // From entry 0, previous wraps to entry 12, the last of the 13.
        assertEquals(TileHintText.hintTitles[12], title());
        tapWidget(Application.screen, "playButton");
        assertEquals(TileHintText.hintTitles[0], title());
        tapWidget(Application.screen, "playButton");
        assertEquals(TileHintText.hintTitles[1], title());
        tapWidget(Application.screen, "nextButton");
        // The browser returns to the very menu object it was opened from.
        assertSame(menu, Application.screen);
    }
}
