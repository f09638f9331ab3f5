/*
 * Widget list that draws the gameplay screen by reading GameScreen2's fields in a fixed order. It
 * advances the player once per paint while it moves, and it paints its own child widgets last so
 * they sit on top. update ignores its argument.
 */
package unnamed;

import com.zaldaren.braincube2.engine.WidgetList;

import javax.microedition.lcdui.Graphics;

/**
 * Paints the gameplay screen: background, running animation step, layers, and either the scroll overlay or the title.
 */
final class GameScreenPainter extends WidgetList
{
  private final GameScreen2 screen;

  GameScreenPainter(GameScreen2 gameplayScreen)
  {
    this.screen = gameplayScreen;
  }

  public final void paint(Graphics graphics)
  {
    this.screen.inputHandler.draw(graphics, 0, 0);
    if (this.screen.player.moving) this.screen.player.update();
    this.screen.drawBackground(graphics);
    this.screen.drawAnimation(graphics);

    if (this.screen.dragging)
    {
      GameImages.scroll.draw(graphics, 0, 0);
    }
    else
    {
      // 16777215 is 0xFFFFFF, white in the RGB format Graphics.setColor takes.
      graphics.setColor(16777215);
      graphics.setFont(this.screen.hudFont);
      // The score text is right-aligned so it ends 7 pixels left of x 640; a width of 100 gives x
      // 533.
      int titleWidth = this.screen.hudFont.stringWidth(this.screen.scoreText);
      graphics.drawString(this.screen.scoreText, 640 - titleWidth - 7, GameLayout.bubblePositions[3][1], 0);
    }

    super.paint(graphics);
  }

  public final void update(int i)
  {
  }
}
