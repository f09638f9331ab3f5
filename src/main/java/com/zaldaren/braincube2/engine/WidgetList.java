/*
 * Keeps widgets in insertion order in a growable array, places each at its given position, and
 * forwards paint calls and events to each one in that order. dispatchEvent offers every event to
 * all widgets whether or not one handled it, and returns true in every case.
 */
package com.zaldaren.braincube2.engine;

import javax.microedition.lcdui.Graphics;

import unnamed.Widget;

public class WidgetList {
    private Widget[] widgets;
    private int count = 0;

    public WidgetList() {
        widgets = new Widget[5];
        count = 0;
    }

    public final void add(Widget w, int x, int y) {
        // Grows by 5 slots when full, so the sixth add makes room for 10.
        if (count == widgets.length) {
            Widget[] w1 = new Widget[count + 5];
            System.arraycopy(widgets, 0, w1, 0, count);
            widgets = w1;
        }
        widgets[count++] = w;
        w.setPosition(x, y);
    }

    public final boolean dispatchEvent(int eventType, int x, int y) {
        for (int i = 0; i < count; i++) {
            widgets[i].handleEvent(eventType, x, y);
        }
        return true;
    }

    public void paint(Graphics graphics) {
        for (int i = 0; i < count; i++) {
            widgets[i].paint(graphics);
        }
    }

    public void update(int state) {
    }

    public void reset() {
    }
}
