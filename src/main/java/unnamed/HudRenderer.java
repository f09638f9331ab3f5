/*
 * Popup layer for ScoreBoard that draws the result panel over the game board. While the intro is
 * animating it shows the current stage frame. Otherwise it shows the score, best and total values
 * and the battery row. It always draws the indicator stack, whose height follows frame, and the
 * flask. Child widgets are painted only after the animation has ended, and update toggles their
 * visibility.
 */
package unnamed;

import com.zaldaren.braincube2.engine.GameSettings;
import com.zaldaren.braincube2.engine.WidgetList;

import javax.microedition.lcdui.Graphics;

final class HudRenderer extends WidgetList
{
	private final ScoreBoard screen;

	HudRenderer(ScoreBoard screen)
	{
		this.screen = screen;
	}

	/**
	 * State 0 shows the result labels and, with ads on, the ad view; state 1 hides them and
	 * disables the steps widget if it exists.
	 */
	public final void update(int state)
	{
		switch (state)
		{
			case 0:
				ScoreBoard.getNextButton(screen).setVisible(true);
				ScoreBoard.getReplayButton(screen).setVisible(true);
				ScoreBoard.getLevelsButton(screen).setVisible(true);
				ScoreBoard.getShareButton(screen).setVisible(true);
				if (GameSettings.adsEnabled) {
					screen.adButton.setVisible(true);
				}
				break;
			case 1:
				ScoreBoard.getNextButton(screen).setVisible(false);
				ScoreBoard.getShareButton(screen).setVisible(false);
				ScoreBoard.getLevelsButton(screen).setVisible(false);
				ScoreBoard.getReplayButton(screen).setVisible(false);

				if (GameSettings.adsEnabled) {
					screen.adButton.setVisible(false);
				}

				if (ScoreBoard.getStepsWidget(screen) != null) {
					ScoreBoard.getStepsWidget(screen).setEnabled(false);
				}
				break;
		}
	}

	public final void paint(Graphics g)
	{
		// The board's input handler can be null; when it exists it is drawn first, as the backdrop
		// under the popup.
		if (ScoreBoard.getBoard(screen).inputHandler != null) {
			ScoreBoard.getBoard(screen).inputHandler.draw(g, 0, 0);
		}
		GameImages.popupBackground.draw(g, 0, 0);
		// The stage tasks reset stage 3 back to 2, so through them the frame index stays within 0
		// to 2.
		if (screen.animating) {
			GameImages.popupEffects[screen.stage].draw(g, 80, 0);
		} else {
			GameImages.complete.draw(g, 80, 0);
			g.setColor(10682112);
			g.setFont(ScoreBoard.getScoreFont(screen));
			// Anchor 20 is Graphics.TOP | Graphics.LEFT, so each hudPositions row is the top-left
			// corner of its text.
			g.drawString(String.valueOf(screen.displayScore), GameLayout.hudPositions[11][0], GameLayout.hudPositions[11][1], 20);
			g.setColor(15132390);
			g.setFont(ScoreBoard.getMovesFont(screen));
			g.drawString(String.valueOf(screen.displayBest), GameLayout.hudPositions[12][0], GameLayout.hudPositions[12][1], 20);
			g.setColor(52214);
			g.setFont(ScoreBoard.getBatteryFont(screen));
			g.drawString(String.valueOf(screen.displayTotal), GameLayout.hudPositions[13][0], GameLayout.hudPositions[13][1], 20);
			// Draws batCount icons. The first `retries` of them use endBatteries[1] and the rest
			// use endBatteries[0]. For example, 3 batteries with 2 retries fill slots 8 and 9 with
			// image 1 and slot 10 with image 0. A count outside 1 to 3, or retries above the
			// count, draws no battery.
			int batteryCount = Level.getInstance().batCount;
			int retries = ScoreTracker.getInstance().getBatteries();
			switch (batteryCount)
			{
				case 1:
					// With one battery, any retries value above 1 breaks out and draws nothing.
					if (retries == 0)
						GameImages.endBatteries[0].draw(g, GameLayout.hudPositions[5][0], GameLayout.hudPositions[5][1]);
					else {
						if (retries != 1) {
							break;
						}
						GameImages.endBatteries[1].draw(g, GameLayout.hudPositions[5][0], GameLayout.hudPositions[5][1]);
					}
					break;
				case 2:
					if (retries == 0) {
						GameImages.endBatteries[0].draw(g, GameLayout.hudPositions[6][0], GameLayout.hudPositions[6][1]);
						GameImages.endBatteries[0].draw(g, GameLayout.hudPositions[7][0], GameLayout.hudPositions[7][1]);
					}
					else if (retries == 1) {
						GameImages.endBatteries[1].draw(g, GameLayout.hudPositions[6][0], GameLayout.hudPositions[6][1]);
						GameImages.endBatteries[0].draw(g, GameLayout.hudPositions[7][0], GameLayout.hudPositions[7][1]);
					}
					else if (retries == 2) {
						GameImages.endBatteries[1].draw(g, GameLayout.hudPositions[6][0], GameLayout.hudPositions[6][1]);
						GameImages.endBatteries[1].draw(g, GameLayout.hudPositions[7][0], GameLayout.hudPositions[7][1]);
					}
					break;
				case 3:
					if (retries == 0) {
						GameImages.endBatteries[0].draw(g, GameLayout.hudPositions[8][0], GameLayout.hudPositions[8][1]);
						GameImages.endBatteries[0].draw(g, GameLayout.hudPositions[9][0], GameLayout.hudPositions[9][1]);
						GameImages.endBatteries[0].draw(g, GameLayout.hudPositions[10][0], GameLayout.hudPositions[10][1]);
					}
					else if (retries == 1) {
						GameImages.endBatteries[1].draw(g, GameLayout.hudPositions[8][0], GameLayout.hudPositions[8][1]);
						GameImages.endBatteries[0].draw(g, GameLayout.hudPositions[9][0], GameLayout.hudPositions[9][1]);
						GameImages.endBatteries[0].draw(g, GameLayout.hudPositions[10][0], GameLayout.hudPositions[10][1]);
					}
					else if (retries == 2) {
						GameImages.endBatteries[1].draw(g, GameLayout.hudPositions[8][0], GameLayout.hudPositions[8][1]);
						GameImages.endBatteries[1].draw(g, GameLayout.hudPositions[9][0], GameLayout.hudPositions[9][1]);
						GameImages.endBatteries[0].draw(g, GameLayout.hudPositions[10][0], GameLayout.hudPositions[10][1]);
					}
					else if (retries == 3) {
						GameImages.endBatteries[1].draw(g, GameLayout.hudPositions[8][0], GameLayout.hudPositions[8][1]);
						GameImages.endBatteries[1].draw(g, GameLayout.hudPositions[9][0], GameLayout.hudPositions[9][1]);
						GameImages.endBatteries[1].draw(g, GameLayout.hudPositions[10][0], GameLayout.hudPositions[10][1]);
					}
					break;
			}
		}
		// Stacks frame copies upward from iconPositions[0], one icon height apart, then draws
		// image indicatorIndex+2 above the stack. For example, frame 10 with 4 px icons puts
		// copies at y 242 down to 206 and the top piece at 234 - 40 = 194.
		int iconHeight = GameImages.popupIndicators[screen.indicatorIndex].getHeight();
		for (int i = 0; i < screen.frame; i++) {
			GameImages.popupIndicators[screen.indicatorIndex].draw(g, GameLayout.iconPositions[0][0], GameLayout.iconPositions[0][1] - i * iconHeight);
		}
		GameImages.popupIndicators[screen.indicatorIndex + 2].draw(g, GameLayout.iconPositions[1][0], GameLayout.iconPositions[1][1] - screen.frame * iconHeight);
		GameImages.flask.draw(g, GameLayout.iconPositions[2][0], GameLayout.iconPositions[2][1]);
		// Child widgets are hidden during the intro so they cannot be seen over the stage frames.
		if (!screen.animating) super.paint(g);
	}
}
