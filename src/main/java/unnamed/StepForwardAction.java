package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

/**
 * Result popup button that replays the level behind the same locked transition as the start
 * button.
 */
final class StepForwardAction extends Button {
  private final ScoreBoard owner;

  StepForwardAction(ScoreBoard owner, Bitmap normal, Bitmap pressed, Bitmap disabled, Bitmap focused) {
    super(normal, pressed, null);
    this.owner = owner;
  }

  public final void onActivate() {
    SoundManager.playRandomCue();
    this.owner.animating = true;
    this.owner.transition.update(1);
    Application.canvas.repaint();
    // The startup task is scheduled 80 ms out, so the transition frame can be painted before the
    // controller changes.
    ScoreBoard.setDelayTimerId(this.owner, Application.invokeLater(this.owner.startupTask, 80L, true));
    ScoreBoard.getController(this.owner).replayLevel();
  }
}
