package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PanelView extends MapEntity
{
	/**
	 * The type is 0 and the third argument is the state.
	 */
	public PanelView(int column, int row, int state)
	{
		super(column, row);
		this.type = 0;
		this.state = state;
	}

	public final void paint(Graphics g, int camX, int camY) {
		super.paint(g, camX, camY);
	}
}
