package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Map entity of type 3 that stores the tile code in state.
 */
public final class FramedSprite extends MapEntity {
	
	public FramedSprite(int row, int column, int tileCode) {
		super(row, column);
		this.type = 3; 
		this.state = tileCode;
	}
	
	public final void paint(Graphics g, int x, int y) {
		super.paint(g, x, y);
	}
}
