/*
 * Singleton popup asking for a rating, drawn over the screen it returns to. The constructor builds
 * a message box and two buttons inside a widget list. update forwards input to that list, paint
 * draws the return screen first and the popup over it, and goBack restores the return screen.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Button;
import com.zaldaren.braincube2.engine.ComponentScreen;
import com.zaldaren.braincube2.engine.WidgetList;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class RatingScreen extends ComponentScreen
{
	private WidgetList stage;
	private Button rateButton;
	private Button laterButton;
	private ScrollText messageBox;
	private ComponentScreen returnScreen;
	private static RatingScreen instance;

	private RatingScreen(ComponentScreen returnScreen)
	{
		this.returnScreen = returnScreen;
		GameImages.loadRate();
		GameImages.loadPopupCommon();
		messageBox = new ScrollText(560, 145, RandomUtil.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, 28), 1);
		messageBox.setText("Do you like the app?\nFeel free to rate it.\nThanks for your support!");
		messageBox.setColor(16777215);
		rateButton = new StoreExitButton(this, GameImages.popupCommonButtons[0][0], GameImages.popupCommonButtons[0][1], null, null);
		laterButton = new LaterButton(this, GameImages.popupCommonButtons[1][0], GameImages.popupCommonButtons[1][1], null, null);
		stage = new RatingWidgetList(this);
		// Centres the box horizontally; a 560 px wide box starts at x 40.
		stage.add(messageBox, (640 - messageBox.getWidth()) / 2, 155);
		stage.add(rateButton, 170, 260);
		stage.add(laterButton, 400, 260);
	}

	public final void update(int type, int x, int y)
	{
		stage.dispatchEvent(type, x, y);
	}

	public final void goBack()
	{
		Application.setScreen(returnScreen);
	}

	public final void paint(Graphics g) {
		// The parent is painted underneath so the popup appears as an overlay.
		if (returnScreen != null) {
			returnScreen.paint(g);
		}
		stage.paint(g);
	}

	public static RatingScreen getInstance(ComponentScreen parent)
	{
		// A reused instance keeps its widgets but points at the new parent and loads the rate and
		// popup images again.
		if (instance == null) {
			instance = new RatingScreen(parent);
		} else {
			instance.returnScreen = parent;
			GameImages.loadRate();
			GameImages.loadPopupCommon();
		}
		return instance;
	}
}
