package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Arrow tile (type 6) pointing in direction 0..3; rotate() turns it a quarter clockwise, animated
 * over the three frames of each direction.
 */
public final class Turret extends MapEntity {
    private boolean turning;

    public Turret(int column, int row, int direction) {
        super(column, row);
        type = 6;
        this.direction = direction;
        // Three frames per direction: direction d rests on frame 3d, within frames 0..11.
        state = direction * 3;
    }

    public final void rotate() {
        direction++;
        if (direction > 3) {
            direction = 0;
        }
        turning = true;
    }

    public final void paint(Graphics g, int camX, int camY) {
        if (turning) {
            // One frame per paint until the new rest frame: turning from 3 to 0 shows 10 and 11,
            // then wraps to 0.
            state++;
            if (state > 11) {
                state = 0;
            }
            if (state == direction * 3) {
                turning = false;
            }
        }
        super.paint(g, camX, camY);
    }
}
