package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Map entity of type 14; rendering is the base entity's.
 */
public final class ElevatedTile extends MapEntity
{
	  public ElevatedTile(int paramInt1, int paramInt2)
	  {
	    super(paramInt1, paramInt2);
	    this.type = 14;
	  }

	  public final void paint(Graphics paramGraphics, int paramInt1, int paramInt2)
	  {
	    super.paint(paramGraphics, paramInt1, paramInt2);
	  }
}
