package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PanelView extends MapEntity
{
	/**
	 * The width argument is stored in y and x is reset to 0, overriding the position passed to
	 * super.
	 */
	public PanelView(int x, int y, int width)
	{
		super(x, y);
		this.x = 0;
		this.y = width;
	}

	public final void paint(Graphics g, int x, int y) {
		super.paint(g, x, y);
	}
}
