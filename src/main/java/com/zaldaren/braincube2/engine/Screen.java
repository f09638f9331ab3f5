package com.zaldaren.braincube2.engine;

import javax.microedition.lcdui.Graphics;

import unnamed.AdView;

/**
 * Abstract representation of a screen, used with Application to display screen contents on user's device.
 *
 * @see Application
 */
public abstract class Screen {
    public AdView focusedItem;

    public void onExit() {
    }

    public void paint(Graphics g) {
    }

    protected void notifyPressed(int x, int y) {
    }

    protected void notifyReleased(int x, int y) {
    }

    protected void notifyDragged(int x, int y) {
    }

    /**
     * Any exception, including an interrupt, is ignored, so the sleep may end early and the caller
     * is not told.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception ex) {
        }
    }
}
