package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Map sprite of type 5 drawn with the default entity rendering.
 */
public final class StaticSprite extends MapEntity
{
  public StaticSprite(int column, int row)
  {
    // Uses the inherited draw; only the sprite type differs.
    super(column, row);
    this.type = 5;
    this.state = 0;
  }

  public final void paint(Graphics g, int camX, int camY)
  {
    super.paint(g, camX, camY);
  }
}
