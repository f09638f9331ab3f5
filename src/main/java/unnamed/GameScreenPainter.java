package unnamed;

import com.zaldaren.braincube2.engine.WidgetList;

import javax.microedition.lcdui.Graphics;

/**
 * Paints the gameplay screen: background, running animation step, layers, and either the scroll overlay or the title.
 */
final class GameScreenPainter extends WidgetList
{
  private final GameplayScreen screen;

  GameScreenPainter(GameplayScreen gameplayScreen)
  {
    this.screen = gameplayScreen;
  }

  public final void paint(Graphics graphics)
  {
    this.screen.background.draw(graphics, 0, 0);
    // The animation is advanced once per paint, so its speed follows the repaint rate.
    if (this.screen.animation.running) this.screen.animation.step();
    this.screen.drawLevel(graphics);
    this.screen.drawControls(graphics);

    if (this.screen.scrollShown)
    {
      GameImages.scroll.draw(graphics, 0, 0);
    }
    else
    {
      graphics.setColor(16777215);
      graphics.setFont(this.screen.titleFont);
      int titleWidth = this.screen.titleFont.stringWidth(this.screen.titleText);
      // Right-aligns the title with a 7 pixel margin from x=640, so longer titles grow to the
      // left.
      graphics.drawString(this.screen.titleText, 640 - titleWidth - 7, GameLayout.bubblePositions[3][1], 0);
    }

    // Child widgets paint last, so they sit on top of the scroll or the title.
    super.paint(graphics);
  }

  public final void update(int i)
  {
  }
}
