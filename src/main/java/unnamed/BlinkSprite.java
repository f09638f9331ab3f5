/*
 * Map sprite of cell type 16 that is drawn only while its public visible flag is set, cycling
 * through four animation frames as it paints.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BlinkSprite extends MapEntity {
    public boolean visible;
    private int frameIndex;

    public BlinkSprite(int column, int row) {
        super(column, row);
        type = 16;
        frameIndex = 0;
        visible = false;
    }

    public final void paint(Graphics g, int scrollX, int scrollY) {
        if (visible) {
            // The frame advances only while visible, one step per paint call, giving 0, 1, 2, 3,
            // 0; while hidden the frame index stays where it was.
            frameIndex++;
            if (frameIndex > 3) {
                frameIndex = 0;
            }
            screenX = x + scrollX;
            screenY = y + scrollY;
            // The bounds are a 150-pixel margin around a 640 by 360 area (-150 + 790 = 640, -150 +
            // 510 = 360), so cells well off screen are skipped.
            if (screenX > -150 && screenX < 790 && screenY > -150 && screenY < 510) {
                GameImages.cells[type][frameIndex].draw(g, screenX, screenY);
            }
        }
    }
}
