package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The collectable battery. It waits unseen until the piece stands on its home cell, then flies to
 * its destination cell and stays there for a number of moves; the piece collects it by touching
 * that cell, otherwise it falls off and is lost.
 */
public final class Bat {
    public boolean active;
    public boolean frozen;
    public boolean dead;
    public int cellX;
    public int cellY;
    public int homeX;
    public int homeY;
    public int moveCountdown;
    private int targetX;
    private int targetY;
    private int pixelX;
    private int pixelY;
    private int stepX;
    private int stepY;
    private int tick;
    private int frame;

    public Bat(int x, int y, int xd, int yd, int moves) {
        homeX = x;
        homeY = y;
        cellX = x;
        cellY = y;
        targetX = xd;
        targetY = yd;
        moveCountdown = moves;
    }

    /**
     * Leaves the home cell for the destination cell over eight frames.
     */
    public final void startFlight() {
        // cellX and cellY jump to the destination at once. Game logic sees the battery there while
        // it is still drawn flying.
        active = true;
        pixelX = pixelX(homeX, homeY);
        pixelY = pixelY(homeX, homeY);
        cellX = targetX;
        cellY = targetY;
        // Steps use integer division and the snap at tick 8 adds the rest; 30 px gives steps of 3
        // and a final 6.
        stepX = (pixelX(cellX, cellY) - pixelX) / 8;
        stepY = (pixelY(cellX, cellY) - pixelY) / 8;
        tick = 0;
    }

    public final void deactivate() {
        active = false;
    }

    public final void collect() {
        dead = true;
    }

    /**
     * After this, paint moves the battery down 20 px per call.
     */
    public final void fallOff() {
        frozen = true;
        dead = true;
        tick = 0;
    }

    public final void paint(Graphics g, int camX, int camY) {
        if (frozen) {
            // Falling: drops for 20 frames, then leaves play.
            pixelY += 20;
            tick++;
            // active turns false on the 21st paint after fallOff.
            if (tick > 20) {
                active = false;
            }
        } else if (tick < 8) {
            pixelX += stepX;
            pixelY += stepY;
            tick++;
            // The last flight frame snaps onto the destination, absorbing rounding.
            if (tick == 8) {
                pixelX = pixelX(cellX, cellY);
                pixelY = pixelY(cellX, cellY);
            }
        }
        // Cycles frames 0 to 5, so batteryImages needs at least six entries.
        frame++;
        if (frame > 5) {
            frame = 0;
        }
        GameImages.batteryImages[frame].draw(g, pixelX + camX, pixelY + camY);
    }

    private static int pixelX(int column, int row) {
        // Cell to pixel is affine. Each row of batteryOffsets holds the factor per column, the
        // factor per row and a constant.
        return GameLayout.batteryOffsets[0][0] * column + GameLayout.batteryOffsets[0][1] * row + GameLayout.batteryOffsets[0][2];
    }

    private static int pixelY(int column, int row) {
        return GameLayout.batteryOffsets[1][0] * column + GameLayout.batteryOffsets[1][1] * row + GameLayout.batteryOffsets[1][2];
    }
}
