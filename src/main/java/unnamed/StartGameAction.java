/*
 * Button that starts the popup transition only when nothing is selected on its LevelMap. In that
 * case it hides the buttons, resets savedState to 0, repaints and schedules the repaint task at 80
 * ms, storing its id. It then shows or hides the level's hints to match their enabled flag. When a
 * selection exists it only plays the cue.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class StartGameAction extends Button {
    private final LevelMap owner;

    StartGameAction(LevelMap owner, Bitmap normal, Bitmap pressed, Bitmap focused, Bitmap disabled) {
        super(normal, pressed, null);
        this.owner = owner;
    }

    protected final void onActivate() {
        SoundManager.playRandomCue();

        if (LevelMap.getSelectedIndex(this.owner) == -1) {
            this.owner.transitioning = true;
            this.owner.overlay.update(1);
            GameScreen2.savedState = 0;
            Application.canvas.repaint();
            LevelMap.setRedrawTaskId(owner, Application.invokeLater(this.owner.repaintTask, 80L, true));

            if (Level.getInstance().hints.enabled) {
                Level.getInstance().hints.show();
            } else {
                Level.getInstance().hints.hide();
            }
        }
    }
}
