package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

/**
 * Result popup button that goes back to the level grid behind the same locked transition as the
 * start button.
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
    ScoreBoard.getController(this.owner).showLevels();
  }
}
