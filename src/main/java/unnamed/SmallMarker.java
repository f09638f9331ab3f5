/*
 * A Marker variant that sets type 8 and a zero x offset, keeping Marker's offsetY and its
 * painting.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SmallMarker extends Marker {
    public SmallMarker(int column, int row) {
        super(column, row);
        this.type = 8;
        this.offsetX = 0;
    }

    public final void paint(Graphics graphics, int camX, int camY) {
        super.paint(graphics, camX, camY);
    }
}
