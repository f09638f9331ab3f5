/*
 * Map entity whose type is set to 1; painting is left to MapEntity unchanged.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TileSprite extends MapEntity {
	
	public TileSprite(int column, int row) {
		super(column, row);
		this.type = 1; 
	}
	
	public final void paint(Graphics g, int camX, int camY) {
		super.paint(g, camX, camY);
	}
}
