/*
 * Holds a growable list of widgets and passes each pointer event and each paint call to every
 * widget in the order they were added, so later widgets are painted over earlier ones. Adding an
 * AdView also makes it the screen's focusedItem.
 */
package com.zaldaren.braincube2.engine;

import javax.microedition.lcdui.Graphics;

import unnamed.AdView;
import unnamed.Widget;

public class ComponentScreen extends Screen {
    protected int focusIndex;
    private int itemCount;

    private Widget[] items = new Widget[5];

    public final void add(Widget item, int x, int y) {
        // The array grows by five when full: the sixth add grows it from 5 slots to 10.
        if (itemCount == items.length) {
            Widget[] newItems = new Widget[itemCount + 5];
            System.arraycopy(items, 0, newItems, 0, itemCount);
            items = newItems;
        }
        this.items[itemCount++] = item;
        item.setPosition(x, y);
        // If several AdViews are added, the last one stays focused.
        if (item instanceof AdView)
            this.focusedItem = (AdView) item;
    }

    public void update(final int type, final int x, final int y) {
        // Every widget gets each event, whatever the coordinates.
        for (int i = 0; i < this.itemCount; ++i) {
            final Widget item = this.items[i];
            item.handleEvent(type, x, y);
        }
    }

    public void paint(final Graphics g) {
        for (int i = 0; i < this.itemCount; ++i) {
            final Widget item = this.items[i];
            item.paint(g);
        }
    }

    protected final void notifyPressed(final int x, final int y) {
        // Widgets get event code 2 for a press, 1 for a release and 3 for a drag.
        this.update(2, x, y);
    }

    protected final void notifyReleased(final int x, final int y) {
        this.update(1, x, y);
    }

    protected final void notifyDragged(final int x, final int y) {
        this.update(3, x, y);
    }

    public void onActivate() {
    }

    public void onDeactivate() {
    }

    public ComponentScreen() {
        this.itemCount = 0;
    }
}
