/*
 * Button that flips the owner screen's dragging flag and copies it into player.clamped. Entering
 * dragging sets the overlay to state 1 and gives the retry button sprite [1][1]. Leaving it sets
 * the overlay to state 0, recentres on the first visible sprite if there is one, and restores
 * sprite [1][0].
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class MuteToggleAction extends Button {
  private final GameScreen2 owner;

  MuteToggleAction(GameScreen2 owner, Bitmap normal, Bitmap pressed, Bitmap disabled, Bitmap active) {
    super(normal, pressed, null);
    this.owner = owner;
  }

  protected final void onActivate() {
    SoundManager.playRandomCue();
    GameScreen2 screen = this.owner;

    screen.dragging = (!screen.dragging);

    screen.player.clamped = screen.dragging;

    if (!screen.dragging) {
      screen.overlay.update(0);
      GameObject target;
      // findActive returns null when no sprite is visible, and the view is then left where it is.
      if ((target = screen.spriteList.findActive()) != null)
        screen.player.followTarget(target);
    }
    else {
      screen.overlay.update(1);
    }

    if (screen.dragging) {
      screen.retryButton.setNormalSprite(GameImages.gameViewButtons[1][1]);
      screen.retryButton.setPressedSprite(GameImages.gameViewButtons[1][1]);
    } else {
      screen.retryButton.setNormalSprite(GameImages.gameViewButtons[1][0]);
      screen.retryButton.setPressedSprite(GameImages.gameViewButtons[1][0]);
    }

    Application.canvas.repaint();
  }
}
