/*
 * Button whose activation plays a cue, marks its LevelMap paused and transitioning, hides the
 * popup buttons through update(1) and repaints. It then schedules the map's repaintTask with an 80
 * ms delay, storing the returned id so the transition tasks can cancel it.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class ResumeAction extends Button {
    private final LevelMap owner;

    ResumeAction(LevelMap owner, Bitmap normal, Bitmap pressed, Bitmap focused, Bitmap disabled) {
        super(normal, pressed, null);
        this.owner = owner;
    }

    protected final void onActivate() {
        SoundManager.playRandomCue();
        LevelMap.setPaused(this.owner, true);
        this.owner.transitioning = true;
        this.owner.overlay.update(1);
        Application.canvas.repaint();
        LevelMap.setRedrawTaskId(owner, Application.invokeLater(this.owner.repaintTask, 80L, true));
    }
}
