package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SmallMarker extends Marker {
    public SmallMarker(int resId, int bkgResId) {
        super(resId, bkgResId);
        this.type = 8;
        this.offsetX = 0;
    }

    public final void paint(Graphics graphics, int x, int y) {
        super.paint(graphics, x, y);
    }
}
