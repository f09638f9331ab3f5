/*
 * Draws one achievement as a fixed-size tile: a background from endButtons[5][0], an icon and two
 * lines of text picked by index, placed at GameLayout offsets. setState switches the achievement
 * and setEnabled hides or shows the tile; both request a repaint.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ImageButton extends Widget {
    private int index;
    private Font titleFont;
    private Font subtitleFont;
    private boolean visible = true;

    public ImageButton(int index) {
        this.index = index;
        // The title font size comes from textPositions[4][0], an entry that is used as a size
        // rather than as an offset.
        this.titleFont = RandomUtil.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, GameLayout.textPositions[4][0]);
        this.subtitleFont = RandomUtil.createFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // The hit box is the size of the background image.
        this.width = GameImages.endButtons[5][0].getWidth();
        this.height = GameImages.endButtons[5][0].getHeight();
    }

    public final void paint(Graphics g) {
        if (visible) {
            GameImages.endButtons[5][0].draw(g, x, y);
            GameImages.achievementIcons[index].draw(g, x + GameLayout.textPositions[0][0], y + GameLayout.textPositions[0][1]);
            g.setColor(0x00E8D300);
            g.setFont(titleFont);
            g.drawString(Achievements.achievementText[index][0], x + GameLayout.textPositions[1][0], y + GameLayout.textPositions[1][1], Graphics.TOP | Graphics.LEFT);
            g.setColor(0x00D4D4D4);
            g.setFont(subtitleFont);
            g.drawString(Achievements.achievementText[index][1], x + GameLayout.textPositions[2][0], y + GameLayout.textPositions[2][1], Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void setState(int index) {
        this.index = index;
        Application.canvas.repaint();
    }

    /**
     * Bounds are inclusive on all four edges. While hidden only event 1 is handled. The result
     * tells whether the point lies inside the tile.
     */
    public final boolean handleEvent(int event, int x, int y) {
        boolean outside = x < this.x || x > this.x + width
                || y < this.y || y > this.y + height;
        if (!visible && event != 1) {
            return false;
        }
        switch (event) {
            case 1:
                // Every branch resets state to 0, but a repaint is requested only when state was
                // 1.
                if (!outside && state == 1) {
                    state = 0;
                    Application.canvas.repaint();
                } else if (state == 1) {
                    state = 0;
                    Application.canvas.repaint();
                } else {
                    state = 0;
                }
                break;
            case 2:
                // A press outside the tile returns false before any repaint.
                if (outside) {
                    return false;
                }
                Application.canvas.repaint();
                break;
            default:
                break;
        }
        return !outside;
    }

    protected final void onDismiss() {
        // no-op
    }

    public final void setEnabled(boolean visible) {
        this.visible = visible;
        Application.canvas.repaint();
    }
}
