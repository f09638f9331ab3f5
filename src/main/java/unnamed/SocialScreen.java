/*
 * Builds a share screen with three link buttons at x = 150, 270 and 390, and a back button, all in
 * one OverlayScreen. update and paint forward straight to that layout. The screen keeps a
 * reference to the screen that opened it so that it can return there.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Button;
import com.zaldaren.braincube2.engine.ComponentScreen;
import com.zaldaren.braincube2.engine.WidgetList;

import javax.microedition.lcdui.Graphics;

/**
 * Share screen: Facebook, Twitter and store links over the level selector background; the back
 * button returns to the screen that opened it.
 */
public final class SocialScreen extends ComponentScreen
{
	private final ComponentScreen parent;
	private WidgetList layout;

	SocialScreen(ComponentScreen parent)
	{
		this.parent = parent;
		// Both image sets are loaded before the buttons below read GameImages.fbTwitterButtons.
		GameImages.loadLevelSelector();
		GameImages.loadFbTwitter();
		this.layout = new OverlayScreen(this);
		this.layout.add(new FacebookButton(this, GameImages.fbTwitterButtons[0][0], GameImages.fbTwitterButtons[0][1], null, null), 150, 150);
		this.layout.add(new TwitterButton(this, GameImages.fbTwitterButtons[1][0], GameImages.fbTwitterButtons[1][1], null, null), 270, 150);
		this.layout.add(new OviStoreButton(this, GameImages.fbTwitterButtons[2][0], GameImages.fbTwitterButtons[2][1], null, null), 390, 150);
		this.layout.add(new Button(GameImages.backButton, GameImages.backButtonPressed, null) {
			protected void onActivate() {
				SoundManager.playRandomCue();
				// This shows the stored parent object itself, not a rebuilt one. A ScoreBoard
				// parent therefore comes back with its counters and buttons as they were.
				Application.setScreen(SocialScreen.this.parent);
			}
		}, 20, 283);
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
