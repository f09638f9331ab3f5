package unnamed;

import com.zaldaren.braincube2.engine.Application;

import javax.microedition.lcdui.Graphics;

/**
 * Base for items that are updated and painted with a clip offset.
 */
public abstract class Widget {
    public int x;
    public int y;
    public int state;
    public int index;
    public boolean selected;
    public int width;
    public int height;

    public void update() {
    }

    public void paint(Graphics g, int clipX, int clipY) {
    }

    public void paint(Graphics g) {
    }

    /**
     * Event codes are 1 for released, 2 for pressed and 3 for dragged; returns whether the point
     * was inside.
     */
    public boolean handleEvent(int type, int x, int y) {
        return false;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Repaints the widget's own area. */
    public void refresh() {
        Application.canvas.repaint(x, y, width, height);
    }
}
