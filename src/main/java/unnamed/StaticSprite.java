package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Map sprite of type 5 drawn with the default entity rendering.
 */
public final class StaticSprite extends MapEntity
{
  public StaticSprite(int i, int j)
  {
    // Uses the inherited draw; only the sprite type differs.
    super(i, j);
    this.type = 5;
    this.state = 0;
  }

  public final void paint(Graphics g, int j, int k)
  {
    super.paint(g, j, k);
  }
}
