/*
 * Map sprite of cell type 2 that loops through eight frames, advancing one frame on every paint
 * call even when it is culled, and draws only inside the 150-pixel margin around the screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LoopingSprite extends MapEntity {
    private int frame;

    public LoopingSprite(int x, int y) {
        super(x, y);
        type = 2;
        state = 0;
        frame = 0;
    }

    public final void paint(Graphics g, int scrollX, int scrollY) {
        frame++;
        if (frame > 7) {
            frame = 0;
        }
        screenX = x + scrollX;
        screenY = y + scrollY;
        if (screenX > -150 && screenX < 790 && screenY > -150 && screenY < 510) {
            GameImages.cells[type][frame].draw(g, screenX, screenY);
        }
    }
}
