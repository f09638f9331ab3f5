package unnamed;

import static com.zaldaren.braincube2.engine.GameHarness.*;
import static org.junit.Assert.*;
import static unnamed.PlaySteps.*;

import org.junit.Test;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.GameSettings;

/** Job 13: an achievement unlocked by a level, its notice over the result popup, and the list. */
public class AchievementsTest {
    @Test
    public void perfectLevelUnlocksNoticeAndList() {
        startGame();
        openLevel(0, 0, true);
        ScoreBoard board = solveLevel0(); // a score of 1000: the perfectionist
        int id = Achievements.ACH_PERFECTIONIST;
        assertEquals(1, GameSettings.achievements[id]);
        // stepsWidget holds the achievement notice, whose index is the achievement id.
        Widget notice = (Widget) get(board, "stepsWidget");
        assertEquals(id, get(notice, "index"));
        assertTrue((Boolean) get(notice, "visible"));
        notice.paint(javax.microedition.lcdui.Image.createImage(640, 360).getGraphics()); // its icon is loaded

        // The achievements button of the main menu (which the list's back button shows again).
        Application.setScreen(MainMenuScreen2.getInstance(true));
        MainMenuScreen2 menu = (MainMenuScreen2) Application.screen;
        tapWidget(menu, "achievementsButton");
        waitForScreen(GateScreen.class);
        Widget[] widgets = (Widget[]) get(get(Application.screen, "layout"), "widgets");
        Widget list = widgets[0];
        Widget[] rows = (Widget[]) get(list, "items");
        assertEquals(Achievements.achievementText.length, get(list, "count"));
        // Rows are indexed by achievement id; row 0 stays locked.
        assertEquals(1, ((LevelRow) rows[id]).unlocked);
        assertEquals(0, ((LevelRow) rows[0]).unlocked);

        // An upward drag of 180 pixels, from 300 to 120, scrolls the list by 180.
        press(320, 300);
        drag(320, 200);
        drag(320, 120);
        release(320, 120);
        assertEquals(180, get(list, "scrollOffset"));
        tapOn(widgets[1]); // back
        assertSame(menu, Application.screen);
    }
}
