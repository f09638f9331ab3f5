/*
 * Draws a two-state image button and calls onActivate when an event of type 2 inside its bounds is
 * followed by an event of type 1 inside them. State 0 shows the normal bitmap and state 1 the
 * pressed one. handleEvent moves between the two states and asks Application.canvas to repaint
 * when it sets or leaves the pressed state. Subclasses override onActivate to act. setVisible and
 * setEnabled gate painting and event handling.
 */
package com.zaldaren.braincube2.engine;

import javax.microedition.lcdui.Graphics;

import unnamed.Widget;

public class Button extends Widget {
    private Bitmap pressedSprite, normalSprite;
    private boolean enabled = true;
    private boolean visible = true;

    /**
     * Takes the button's size from the normal bitmap. With a null normal bitmap, width, height and
     * state keep whatever Widget gave them.
     */
    public Button(Bitmap normalBitmap, Bitmap pressedBitmap, Bitmap upBitmap, byte stateNum) {
        if (normalBitmap != null) {
            normalSprite = normalBitmap;
            width = normalSprite.getWidth();
            height = normalSprite.getHeight();
            state = 0;
        }
        pressedSprite = pressedBitmap;
    }

    public Button(Bitmap normalBitmap, Bitmap pressedBitmap, Bitmap upBitmap) {
        this(normalBitmap, pressedBitmap, upBitmap, (byte) 0);
    }

    public final void setNormalSprite(Bitmap normalSprite) {
        this.normalSprite = normalSprite;
    }

    public final void setPressedSprite(Bitmap pressedSprite) {
        this.pressedSprite = pressedSprite;
    }

    public final void paint(Graphics g) {
        if (!visible) return;

        // Any state other than 0 or 1 draws nothing.
        switch (state) {
            case 0:
                if (normalSprite != null) {
                    normalSprite.draw(g, this.x, this.y);
                }
                break;
            case 1:
                if (pressedSprite != null) {
                    pressedSprite.draw(g, this.x, this.y);
                }
                break;
        }
    }

    public final boolean handleEvent(int eventType, int x, int y) {
        // event 1 is always handled so a pressed button can return to normal
        if ((!visible || !enabled) && eventType != 1)
            return false;
        // Bounds are inclusive on both edges, so a button at x 10 with width 20 accepts x from 10
        // to 30.
        boolean isInside = !((x < this.x) || (x > this.x + width) || (y < this.y) || (y > this.y + height));

        switch (eventType) {
            case 1:
                // activate only when the press ends inside the button
                if (isInside && state == 1)
                {
                    // onActivate runs before the state is reset, so it still sees state 1.
                    onActivate();
                    state = 0;

                    Application.canvas.repaint();
                } else {
                    // Repaints only if the pressed look was on screen; otherwise it just clears
                    // the state.
                    if (state == 1) {
                        state = 0;
                        Application.canvas.repaint();
                    } else
                        state = 0;
                }

                if (isInside) return true;

                break;

            case 2:
                // A press outside the button leaves the state alone and reports the event as
                // unhandled.
                if (!isInside) return false;

                state = 1;
                Application.canvas.repaint();
                break;
        }

        // For any other event type the state is untouched and only the hit test is reported.
        return isInside;
    }

    /**
     * Called on a release inside a pressed button; it is empty here, so a plain Button does
     * nothing.
     */
    protected void onActivate() {
    }

    public final void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public final void setVisible(boolean isVisible) {
        visible = isVisible;
    }
}
