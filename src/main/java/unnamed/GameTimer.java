/*
 * Countdown widget that shows the time left as m:ss over a button image and reports taps inside
 * that image. The end time comes from the level's hintTime. update receives the total elapsed
 * milliseconds, not a delta, and stops the count at zero. The state field picks the image column:
 * 2 while counting, 1 while the level's hints are active, 0 otherwise. handleEvent tracks a press
 * and calls the onTap hook on release.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GameTimer extends Widget {
    private long endTime;
    private int pressed;
    private int remainingMs;
    private int elapsedMs;
    private boolean running;
    private Font timerFont = RandomUtil.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_SMALL);
    private int buttonWidth;
    private int buttonHeight;
    /**
     * Column of gameViewButtons[2] to draw; 2 is also the only state in which the time text is
     * painted.
     */
    public int state = 2;

    public GameTimer() {
        this.endTime = Level.getInstance().hintTime;
        this.elapsedMs = 0;
        this.remainingMs = (int) this.endTime;
        this.running = true;
        // Tap bounds come from the state-2 image and are not recomputed when the state changes.
        this.buttonWidth = GameImages.gameViewButtons[2][this.state].getWidth();
        this.buttonHeight = GameImages.gameViewButtons[2][this.state].getHeight();
    }

    public final void reset() {
        this.state = 2;
        this.endTime = Level.getInstance().hintTime;
        this.elapsedMs = 0;
        this.remainingMs = (int) this.endTime;
        this.running = true;
        this.buttonWidth = GameImages.gameViewButtons[2][this.state].getWidth();
        this.buttonHeight = GameImages.gameViewButtons[2][this.state].getHeight();
    }

    public final void paint(Graphics g) {
        if (this.state == 2) {
            g.setFont(this.timerFont);
            g.setColor(14013909);
            // Milliseconds are truncated: 65432 ms gives 65 s, which is 1 minute and 5 seconds,
            // printed as 1:05.
            int totalSeconds = this.remainingMs / 1000;
            int minutes = totalSeconds / 60;
            int seconds = totalSeconds - minutes * 60;
            String text;
            if (seconds < 10) {
                text = new StringBuffer().append(minutes).append(":0").append(seconds).toString();
            } else {
                text = new StringBuffer().append(minutes).append(":").append(seconds).toString();
            }

            int textX = this.x + GameLayout.bubblePositions[7][0];
            int textY = this.y + GameLayout.bubblePositions[7][1];
            g.drawString(text, textX, textY, 0);
        }

        GameImages.gameViewButtons[2][this.state].draw(g, this.x, this.y);
    }

    public final void update(long elapsed) {
        if (this.running) {
            // With endTime 30000 and elapsed 12500, remainingMs becomes 17500 and the text reads
            // 0:17.
            this.elapsedMs = (int) elapsed;
            this.remainingMs = (int) (this.endTime - this.elapsedMs);
            if (this.remainingMs <= 0) {
                this.state = 0;
                this.running = false;
            }
        }

        // This check runs even after the count stops. update never sets state back to 2, so once
        // the timer leaves state 2, only reset restores the time display.
        if (Level.getInstance().hints.active) {
            this.state = 1;
        } else if (this.state != 2) {
            this.state = 0;
        }

    }

    public final boolean handleEvent(int action, int px, int py) {
        boolean outside = false;
        // Edges are inclusive, so a point exactly at x + buttonWidth still counts as inside.
        if (px < this.x || px > this.x + this.buttonWidth || py < this.y || py > this.y + this.buttonHeight) {
            outside = true;
        }

        switch (action) {
            case 1:
                // onTap fires only when the press started inside (pressed is 1) and the release is
                // also inside. A release outside only clears the press and repaints.
                if (!outside && this.pressed == 1) {
                    this.onTap();
                    this.pressed = 0;
                    Application.canvas.repaint();
                } else if (this.pressed == 1) {
                    this.pressed = 0;
                    Application.canvas.repaint();
                } else {
                    this.pressed = 0;
                }
                break;
            case 2:
                // A press outside leaves pressed unchanged and reports the event as not handled.
                if (outside) {
                    return false;
                }

                this.pressed = 1;
                Application.canvas.repaint();
        }

        if (!outside) {
            return true;
        } else {
            return false;
        }
    }

    protected void onTap() {
    }
}
