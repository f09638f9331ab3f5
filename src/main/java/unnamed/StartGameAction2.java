/*
 * Result popup button that locks the owner scoreboard in its transition, then either continues or
 * starts the game through the owner's controller.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class StartGameAction2 extends Button {
  private final ScoreBoard owner;

  StartGameAction2(ScoreBoard owner, Bitmap normal, Bitmap pressed, Bitmap disabled, Bitmap focused) {
    super(normal, pressed, null);
    this.owner = owner;
  }

  public final void onActivate() {
    SoundManager.playRandomCue();
    // The animating flag and transition state 1 are set and repainted before the controller call.
    // The owner's startup task is scheduled through invokeLater with a delay of 80, and its timer
    // id is stored on the owner.
    this.owner.animating = true;
    this.owner.transition.update(1);
    Application.canvas.repaint();
    ScoreBoard.setDelayTimerId(this.owner, Application.invokeLater(this.owner.startupTask, 80L, true));

    // Level 24 is the world's last level, which has no next level to start.
    if (ScoreBoard.getController(this.owner).level == 24)
    {
      ScoreBoard.getController(this.owner).continueGame();
    }
    else
    {
      ScoreBoard.getController(this.owner).startGame();
    }
  }
}
