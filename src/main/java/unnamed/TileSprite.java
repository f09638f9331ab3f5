package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TileSprite extends MapEntity {
	
	public TileSprite(int x, int y) {
		super(x, y);
		// Fixed entity type code for this sprite.
		this.type = 1; 
	}
	
	public final void paint(Graphics g, int x, int y) {
		super.paint(g, x, y);
	}
}
