package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Map entity of type 3 that stores the tile code in state.
 */
public final class FramedSprite extends MapEntity {
	
	public FramedSprite(int column, int row, int tileCode) {
		super(column, row);
		this.type = 3; 
		this.state = tileCode;
	}
	
	public final void paint(Graphics g, int scrollX, int scrollY) {
		super.paint(g, scrollX, scrollY);
	}
}
