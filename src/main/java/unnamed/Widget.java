package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base for items that are updated and painted with a clip offset.
 */
public abstract class Widget {
    public int x;
    public int state;
    public int index;
    public boolean selected;
    public int width;
    public int height;
    
    public abstract void update();
    
    public abstract void paint(Graphics g, int clipX, int clipY);
}
