package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One map cell: grid column and row, pixel position from the grid cell, type and state, drawn as
 * GameImages.cells[type][state].
 */
public class MapEntity {
    public int column;
    public int row;
    public int x;
    public int y;
    public int screenX;
    public int screenY;
    public int type;
    public int state;
    public boolean blocked;
    public int offsetY;
    public int direction;
    private boolean toggled;

    public MapEntity(int column, int row) {
        this.column = column;
        this.row = row;
        // sliderOffsets is a 2x2 matrix taking (column, row) to pixels: its first row gives x, its
        // second gives y.
        x = GameLayout.sliderOffsets[0][0] * column + GameLayout.sliderOffsets[0][1] * row;
        y = GameLayout.sliderOffsets[1][0] * column + GameLayout.sliderOffsets[1][1] * row;
    }

    /**
     * Switches the cell between its own image and the magnet's cell image.
     */
    public final void toggle() {
        toggled = !toggled;
    }

    /**
     * Stores the screen position even when the cell falls outside the window and is not drawn.
     */
    public void paint(Graphics g, int camX, int camY) {
        screenX = x + camX;
        screenY = y + camY + offsetY;
        // The 640x360 screen with a 150 pixel margin on each side: 640 + 150 = 790, 360 + 150 =
        // 510.
        if (screenX > -150 && screenX < 790 && screenY > -150 && screenY < 510) {
            if (toggled) {
                GameImages.magnetCell.draw(g, screenX, screenY);
            } else {
                GameImages.cells[type][state].draw(g, screenX, screenY);
            }
        }
    }
}
