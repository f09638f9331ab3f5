/*
 * Forwards the platform's paint, visibility and pointer callbacks to Application.screen and
 * Application, and does nothing while no screen is set. Key callbacks are ignored. start spawns a
 * background thread that loops while running is true, sleeping on each pass; stop ends that loop
 * after its current sleep.
 */
package com.zaldaren.braincube2.engine;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable {
    private boolean running;

    protected final void paint(Graphics g) {
        if (Application.screen != null) {
            Application.screen.paint(g);
        }
    }

    public final void run() {
        // The loop does no work of its own; it sleeps for less time when a screen is set than when
        // none is, and repeats until stop clears running.
        for (; running; ) {
            if (Application.screen != null) {
                Screen.sleep(150);
            } else {
                Screen.sleep(250);
            }
        }
    }

    public final void start() {
        // Calls made while running is still true don't spawn another thread.
        if (running) {
            return;
        }

        running = true;
        new Thread(this).start();
    }

    public final void stop() {
        running = false;
    }

    protected final void showNotify() {
        Application.activate();
    }

    protected final void hideNotify() {
        Application.deactivate();
    }

    protected final void keyPressed(int keyCode) {
    }

    protected final void keyReleased(int keyCode) {
    }

    protected final void keyRepeated(int keyCode) {
    }

    protected final void pointerPressed(int x, int y) {
        if (Application.screen != null) {
            Application.screen.notifyPressed(x, y);
        }
    }

    protected final void pointerReleased(int x, int y) {
        if (Application.screen != null) {
            Application.screen.notifyReleased(x, y);
        }
    }

    protected final void pointerDragged(int x, int y) {
        if (Application.screen != null) {
            Application.screen.notifyDragged(x, y);
        }
    }
}
