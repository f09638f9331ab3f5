/*
 * Widget that animates a sprite through three phases advanced by paint calls. Entering slides it
 * onto the active sprite in four steps. Walking moves it left 15 pixels per paint until its timer
 * passes 12, then re-aims the camera. Leaving moves it left 20 pixels per paint until its timer
 * passes 40, then unlocks an achievement and sets savedState to 6. Only one phase runs per paint,
 * checked as walking, then leaving, then entering. The inherited height and x fields hold its
 * horizontal and vertical base.
 */
package unnamed;

import com.zaldaren.braincube2.engine.GameSettings;
import javax.microedition.lcdui.Graphics;

public final class WalkingActor extends Widget {
    private int offsetX;
    private int offsetY;
    private boolean repeatFrames;
    private boolean walking;
    private boolean leaving;
    private boolean entering;
    public boolean active;
    private int frameIndex;
    private int timer;
    private int stepX;
    private int stepY;
    private GameObject targetPlace;

    /**
     * The column is stored in index and the row in width; active starts true, which beginEntrance
     * requires.
     */
    public WalkingActor(int column, int row) {
        state = 1;
        index = column;
        width = row;
        walking = false;
        leaving = false;
        active = true;
    }

    public final void beginEntrance() {
        if (active) {
            timer = 0;
            targetPlace = SpriteList.getInstance().findActive();
            // Each step is a quarter of the distance to the target with integer division; for a
            // distance of 10 the steps are 2, covering 8, and the final snap supplies the rest.
            stepX = (GameLayout.sliderOffsets[0][0] * Level.getInstance().columns + GameLayout.sliderOffsets[0][1] * targetPlace.y - height) / 4;
            stepY = (targetPlace.screenY + GameLayout.jitters[3] - x) / 4;
            entering = true;
            SpriteList.getInstance().findActive().update();
            offsetY = 0;
            offsetX = 0;
        }
    }

    public final void paint(Graphics g, int scrollX, int scrollY) {
        // each phase advances its own timer and ends by resetting the offsets
        if (walking) {
            timer++;
            if (timer > 12) {
                offsetX = 0;
                frameIndex = 0;
                timer = 0;
                walking = false;
                // When the walk ends, the camera is re-aimed at the active sprite, its solid flag
                // is cleared and the base moves to the target position plus the jitter offsets.
                CameraScroller.getInstance().setOffset(GameLayout.jitters[0], GameLayout.jitters[1]);
                CameraScroller.getInstance().followTarget(SpriteList.getInstance().findActive());
                SpriteList.getInstance().findActive().solid = false;
                height = targetPlace.screenX + GameLayout.jitters[2];
                x = targetPlace.screenY + GameLayout.jitters[3];
            } else {
                offsetX -= 15;
                targetPlace.solid = true;
            }
        } else if (leaving) {
            timer++;
            if (timer > 40) {
                offsetX = -1000;
                if (GameSettings.soundEffectsOn) {
                    SoundManager.stopIdleLoop();
                }
                leaving = false;
                Achievements.unlock(Achievements.ACH_BOSS_TWO, 1);
                GameScreen2.savedState = 6;
            } else {
                offsetX -= 20;
            }
        } else if (entering) {
            timer++;
            // On the fifth entering tick the base snaps to the target and the offsets clear, so
            // rounding loss from the steps never accumulates.
            if (timer > 4) {
                height = GameLayout.sliderOffsets[0][0] * Level.getInstance().columns + GameLayout.sliderOffsets[0][1] * targetPlace.y;
                x = targetPlace.screenY + GameLayout.jitters[3];
                offsetY = 0;
                offsetX = 0;
                timer = 0;
                entering = false;
            } else {
                offsetY += stepY;
                offsetX += stepX;
            }
        }
        // With repeatFrames set, the four turbo frames cycle once per paint; otherwise the current
        // frame is held, which is frame 3 after update.
        if (repeatFrames) {
            GameImages.turboImages[frameIndex].draw(g, height + scrollX + offsetX, x + scrollY + offsetY + GameImages.turboImages[frameIndex].getHeight());
            frameIndex++;
            if (frameIndex > 3) {
                frameIndex = 0;
            }
        } else {
            GameImages.turboImages[frameIndex].draw(g, height + scrollX + offsetX, x + scrollY + offsetY + GameImages.turboImages[frameIndex].getHeight());
        }
    }

    /**
     * Starts the leaving phase with frame 3 held; if walking is still true, leaving waits, because
     * walking is checked first.
     */
    public final void update() {
        repeatFrames = false;
        leaving = true;
        timer = 0;
        frameIndex = 3;
    }

    public final void startWalk() {
        targetPlace = SpriteList.getInstance().findActive();
        // The target stays solid for the whole walk, and every walking tick sets the flag again.
        targetPlace.solid = true;
        height = GameLayout.sliderOffsets[0][0] * Level.getInstance().columns + GameLayout.sliderOffsets[0][1] * targetPlace.y;
        x = targetPlace.screenY + GameLayout.jitters[3];
        frameIndex = 0;
        repeatFrames = true;
        offsetX = GameLayout.jitters[4];
        walking = true;
        CameraScroller.getInstance().moveTo(CameraScroller.getInstance().scrollX + GameLayout.jitters[0], CameraScroller.getInstance().scrollY + GameLayout.jitters[1]);
        Level.getInstance().activateTrigger(this);
    }
}
