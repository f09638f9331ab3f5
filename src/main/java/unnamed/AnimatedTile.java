/*
 * Two-state map tile that plays a short animation each time it toggles. advanceFrame flips state
 * and arms the animation, and each paint call then steps animTick through a six-cell strip and
 * draws the current cell.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnimatedTile extends MapEntity
{
    private boolean looping;
    private boolean animating;
    private int animTick;

    public AnimatedTile(int x, int y, int state)
    {
        super(x, y);
        type = 7;
        this.state = state;
        // State 0 rests on cell 0 and state 1 on cell 3, the resting cells of the two halves of
        // the strip.
        animTick = state * 3;
        animating = false;
        looping = false;
    }

    public final void advanceFrame(boolean looping)
    {
        state++;

        if (state > 1)
            state = 0;

        // This tests the previous looping flag, so once looping is on, a later toggle does not
        // rearm the animation.
        if (!this.looping)
            animating = true;

        this.looping = looping;
    }

    public final void paint(Graphics graphics, int refX, int refY)
    {
        // Advance one frame per call until the next half of the 6-frame cycle is reached
        if (animating)
        {
            animTick++;

            if (animTick == 3 || animTick == 6)
            {
                if (animTick == 6)
                    animTick = 0;

                if (looping)
                    animTick = 0;

                animating = false;
            }
        }

        screenX = x + refX;
        screenY = y + refY;

        // Drawing is skipped outside a 150 px margin around the 640 by 360 area: 790 is 640 + 150
        // and 510 is 360 + 150.
        if (screenX > -150 && screenX < 790 && screenY > -150 && screenY < 510)
            GameImages.cells[type][animTick].draw(graphics, screenX, screenY);
    }
}
