package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

/**
 * Menu button that steps the controller back behind the same locked transition as the start
 * button.
 */
final class StepBackAction extends Button {
  private final ScoreBoard owner;

  StepBackAction(ScoreBoard owner, Bitmap normal, Bitmap pressed, Bitmap disabled, Bitmap focused) {
    super(normal, pressed, null);
    this.owner = owner;
  }

  public final void onActivate() {
    SoundManager.playRandomCue();
    this.owner.animating = true;
    this.owner.transition.update(1);
    Application.canvas.repaint();
    ScoreBoard.setDelayTimerId(this.owner, Application.invokeLater(this.owner.startupTask, 80L, true));
    ScoreBoard.getController(this.owner).stepBack();
  }
}
