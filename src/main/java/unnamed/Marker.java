package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A marker cell (the start tile, the turbine button) drawn offsetX pixels across from its cell.
 */
public class Marker extends MapEntity {
    public int offsetX;

    public Marker(int column, int row) {
        super(column, row);
    }

    /**
     * Shifting the camera shifts screenX too, so it holds the drawn position.
     */
    public void paint(Graphics g, int camX, int camY) {
        super.paint(g, camX + offsetX, camY);
    }
}
