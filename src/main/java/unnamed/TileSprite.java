package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TileSprite extends MapEntity {
	
	public TileSprite(int x, int y) {
		super(x, y);
		// Fixed entity type code for this sprite.
		this.type = 1; 
	}
	
	public final void draw(Graphics g, int x, int y) {
		super.draw(g, x, y);
	}
}
