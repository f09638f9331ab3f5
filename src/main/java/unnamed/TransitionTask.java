/*
 * Steps the transition stage like TransitionEndTask. When the stage reaches 3, it either sets the
 * owner's screen or, if a level is pending, unpauses the map and restarts the current level. It
 * then cancels the repaint task and resets the stored id to -1, so a stale id is not cancelled
 * again.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.TimedTask;

final class TransitionTask extends TimedTask {
    private final LevelMap owner;

    TransitionTask(LevelMap owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.stage = this.owner.stage + 1;
        if (this.owner.stage >= 3) {
            this.owner.transitioning = false;
            this.owner.stage = 2;
            if (!LevelMap.hasPendingLevel(this.owner)) {
                Application.setScreen(LevelMap.getScreen(this.owner));
            } else {
                LevelMap.setPaused(this.owner, false);
                GameScreen2.current.restartLevel();
            }
            Application.cancelInvokeLater(LevelMap.getRedrawTaskId(this.owner));
            LevelMap.setRedrawTaskId(owner, -1);
        }
        Application.canvas.repaint();
    }
}
