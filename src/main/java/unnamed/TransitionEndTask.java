/*
 * Each run raises the owner's transition stage by one and repaints. Once the stage reaches 3, it
 * is clamped back to 2, the transition flag is cleared and the scheduled repaint task is cancelled
 * by its stored id.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.TimedTask;

final class TransitionEndTask extends TimedTask {
    private final LevelMap owner;

    TransitionEndTask(LevelMap owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.stage = this.owner.stage + 1;
        if (this.owner.stage >= 3) {
            this.owner.transitioning = false;
            this.owner.stage = 2;
            Application.canvas.repaint();
            Application.cancelInvokeLater(LevelMap.getRedrawTaskId(owner));
        }
        Application.canvas.repaint();
    }
}
