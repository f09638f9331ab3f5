/*
 * Builds a fresh achievements screen on each getInstance and loads its images every time. A
 * ScrollList gets one LevelRow per achievementText entry, each with that achievement's
 * GameSettings flag, and events and painting go to the layout, which also holds the back button.
 */
package unnamed;

import com.zaldaren.braincube2.engine.ComponentScreen;
import com.zaldaren.braincube2.engine.GameSettings;
import com.zaldaren.braincube2.engine.WidgetList;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Achievements list: one row per achievement in a list scrolled by dragging, and a back button
 * to the main menu.
 */
public final class GateScreen extends ComponentScreen
{
	private WidgetList layout;

	private GateScreen()
	{
		GameImages.loadAchievements();
		Font titleFont = RandomUtil.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, GameLayout.textPositions[5][0]);
		Font textFont = RandomUtil.createFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		ScrollList list = new ScrollList(GameLayout.textPositions[8][0], GameLayout.textPositions[8][2]);
		// The row count follows achievementText, so GameSettings.achievements needs at least as
		// many entries.
		for (int i = 0; i < Achievements.achievementText.length; i++) {
			list.addItem(new LevelRow(i, GameSettings.achievements[i], titleFont, textFont));
		}
		this.layout = new OverlayDrawer(this);
		this.layout.add(list, GameLayout.dialogPositions[1][0], GameLayout.dialogPositions[1][1]);
		this.layout.add(new OpenSettingsAction(null, GameImages.backButton, GameImages.backButtonPressed, null), 20, 283);
	}

	public static GateScreen getInstance()
	{
		// Not cached: every call builds a new screen.
		return new GateScreen();
	}

	public final void update(int type, int x, int y)
	{
		this.layout.dispatchEvent(type, x, y);
	}

	public final void paint(Graphics g)
	{
		this.layout.paint(g);
	}
}
