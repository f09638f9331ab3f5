/*
 * Map sprite of cell type 10 that only animates after startFade is called. It stores the parent
 * column and row in public offset fields, and its paint calls both step the animation and draw the
 * current frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Plays frames 0..2 once, then holds frame 2 and switches state to 1.
 */
public final class FadeSprite extends MapEntity {
    private int frameIndex;
    private boolean playing;
    public int offsetX;
    public int offsetY;

    public FadeSprite(int column, int row, int parentColumn, int parentRow) {
        super(column, row);
        offsetX = parentColumn;
        offsetY = parentRow;
        type = 10;
        state = 0;
        frameIndex = 0;
    }

    public final void startFade() {
        frameIndex = 0;
        playing = true;
    }

    public final void paint(Graphics g, int scrollX, int scrollY) {
        if (playing) {
            // Starting from 0, two paints show frames 1 and 2; the third paint would give 3, so it
            // is clamped to 2, state becomes 1 and playback stops. Before any startFade, frame 0
            // is drawn.
            frameIndex++;
            if (frameIndex > 2) {
                frameIndex = 2;
                state = 1;
                playing = false;
            }
        }
        // The position is recomputed on every paint, even after playback ends, so the held frame
        // follows scrolling.
        screenX = x + scrollX;
        screenY = y + scrollY;
        if (screenX > -150 && screenX < 790 && screenY > -150 && screenY < 510) {
            GameImages.cells[type][frameIndex].draw(g, screenX, screenY);
        }
    }
}
