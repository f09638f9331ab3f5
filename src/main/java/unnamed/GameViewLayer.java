/*
 * Paint layer for GameScreen2. Each paint first feeds elapsedTime to the hud and draws the input
 * handler, then advances a moving player and draws the animation and background. Last it draws
 * either the scroll image while dragging, or the score and battery row, and then the child widgets
 * on top.
 */
package unnamed;

import com.zaldaren.braincube2.engine.WidgetList;

import javax.microedition.lcdui.Graphics;

final class GameViewLayer extends WidgetList
{
	private final GameScreen2 owner;

	GameViewLayer(GameScreen2 owner)
	{
		this.owner = owner;
	}

	public final void update(int state) {}

	public final void paint(Graphics g) {
		owner.hud.update(owner.elapsedTime);
		owner.inputHandler.draw(g, 0, 0);
		if (owner.player.moving) {
			owner.player.update();
		}
		owner.drawAnimation(g);
		owner.drawBackground(g);
		if (owner.dragging) {
			GameImages.scroll.draw(g, 0, 0);
		} else {
			g.setColor(16777215);
			g.setFont(owner.hudFont);
			// Right-aligns the score 7 px from the 640 px edge, so a string 50 px wide starts at x
			// 583.
			int width = owner.hudFont.stringWidth(owner.scoreText);
			g.drawString(owner.scoreText, 640 - width - 7, GameLayout.bubblePositions[3][1], 0);
			// The battery count is written back to the static scoreUnits on every paint.
			GameScreen2.scoreUnits = ScoreTracker.getInstance().getBatteries();
			// Draws one icon per difficulty level. The first scoreUnits icons use endBatteries[1]
			// and the rest use endBatteries[0]. For example, difficulty 3 with 2 units draws two
			// of image 1 and one of image 0.
			for (int i = 0; i < owner.difficulty; i++) {
				if (i < GameScreen2.scoreUnits) {
					GameImages.endBatteries[1].draw(g, GameLayout.bubblePositions[i][0], GameLayout.bubblePositions[i][1]);
				} else {
					GameImages.endBatteries[0].draw(g, GameLayout.bubblePositions[i][0], GameLayout.bubblePositions[i][1]);
				}
			}
		}
		// Children are painted last so they sit above everything drawn here.
		super.paint(g);
	}

	public final void reset() {
		owner.menuButton.setPosition(GameLayout.bubblePositions[4][0], GameLayout.bubblePositions[4][1]);
		owner.retryButton.setPosition(GameLayout.bubblePositions[5][0], GameLayout.bubblePositions[5][1]);
		owner.hud.setPosition(GameLayout.bubblePositions[6][0], GameLayout.bubblePositions[6][1]);
	}
}
