/*
 * Map entity of type 14 that paints exactly as its MapEntity base does, passing the scroll offsets
 * through.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ElevatedTile extends MapEntity
{
	  public ElevatedTile(int column, int row)
	  {
	    super(column, row);
	    this.type = 14;
	  }

	  public final void paint(Graphics g, int scrollX, int scrollY)
	  {
	    super.paint(g, scrollX, scrollY);
	  }
}
