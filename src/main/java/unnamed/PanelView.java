package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PanelView extends MapEntity
{
	/**
	 * The type is 0 and the width argument is the state.
	 */
	public PanelView(int x, int y, int width)
	{
		super(x, y);
		this.type = 0;
		this.state = width;
	}

	public final void paint(Graphics g, int x, int y) {
		super.paint(g, x, y);
	}
}
