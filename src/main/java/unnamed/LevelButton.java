package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;

import javax.microedition.lcdui.Graphics;

/**
 * A level's cell in the grid: locked or open, with its number and collected batteries. A press
 * that ends inside the cell calls onSelect.
 */
abstract class LevelButton extends Widget {
    public boolean unlocked;
    private int batteries;

    LevelButton(boolean unlocked, int levelIndex, int batteries, int timeBonus) {
        reset(unlocked, levelIndex, batteries, timeBonus);
    }

    /**
     * Row 1 holds the last level's cell, row 0 the others; columns 0 and 1 are the locked pair,
     * 2 and 3 the open pair.
     */
    private Bitmap image(int pressed) {
        // pressed is the button state, 0 or 1.
        return GameImages.levelSelectorButtons[this.index == 24 ? 1 : 0][(this.unlocked ? 2 : 0) + pressed];
    }

    final void reset(boolean unlocked, int levelIndex, int batteries, int timeBonus) {
        this.unlocked = unlocked;
        this.index = levelIndex;
        this.batteries = batteries;
        // Resetting clears the pressed state, so a reused cell never starts pressed.
        this.state = 0;
        // The size comes from the unpressed image for the current lock state.
        this.width = image(0).getWidth();
        this.height = image(0).getHeight();
    }

    public abstract void onSelect();

    public final void paint(Graphics g) {
        image(this.state).draw(g, this.x, this.y);
        if (this.unlocked) {
            g.setColor(0xFFFFFF);
            g.setFont(LevelSelectScreen2.titleFont);
            // The number shown is 1-based. Anchor 17 is HCENTER | TOP.
            g.drawString(String.valueOf(this.index + 1), this.x + this.width / 2, this.y + GameLayout.cellPositions[25][0], 17);
            // labelOffsets holds the battery places for one (0), two (1, 2) and three (3 to 5).
            for (int i = 0; i < this.batteries; i++) {
                // The first slot is b(b - 1) / 2. One battery uses 0, two use 1 and 2, and three
                // use 3 to 5.
                int[] offset = GameLayout.labelOffsets[this.batteries * (this.batteries - 1) / 2 + i];
                GameImages.levelSelectorButtons[2][1].draw(g, this.x + offset[0], this.y + offset[1]);
            }
        }
    }

    public final boolean handleEvent(int type, int x, int y) {
        // The edges count as inside.
        boolean inside = !(x < this.x || x > this.x + this.width || y < this.y || y > this.y + this.height);
        if (type == 2 && inside) {
            this.state = 1;
            Application.canvas.repaint();
        } else if (type == 1) {
            // Selection needs the press and the release both inside; dragging out before letting
            // go selects nothing.
            if (inside && this.state == 1) {
                onSelect();
            }
            // A release anywhere clears the pressed look.
            if (this.state == 1) {
                this.state = 0;
                Application.canvas.repaint();
            }
        }
        return inside;
    }
}
