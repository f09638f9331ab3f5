/*
 * A Marker variant that sets type 15 with zero x and y offsets; painting is left to Marker.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LargeMarker extends Marker {
    public LargeMarker(int column, int row) {
        super(column, row);
        this.type = 15;
        this.offsetX = 0;
        this.offsetY = 0;
    }

    public final void paint(Graphics graphics, int x, int y) {
        super.paint(graphics, x, y);
    }
}
