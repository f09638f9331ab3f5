package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Map entity of type 3 that stores the tile code in depth.
 */
public final class FramedSprite extends MapEntity {
	
	public FramedSprite(int row, int column, int tileCode) {
		super(row, column);
		this.type = 3; 
		this.depth = tileCode;
	}
	
	public final void draw(Graphics g, int x, int y) {
		super.draw(g, x, y);
	}
}
