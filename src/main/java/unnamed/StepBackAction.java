package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

/**
 * Menu button that steps the controller back behind the same locked transition as the start
 * button.
 */
final class StepBackAction extends Button {
  private final MenuScreen owner;

  StepBackAction(MenuScreen paramMenuScreen, Bitmap paramBitmap1, Bitmap paramBitmap2, Bitmap paramBitmap3, Bitmap paramBitmap4) {
    super(paramBitmap1, paramBitmap2, null);
    this.owner = paramMenuScreen;
  }

  public final void onActivate() {
    SoundManager.playRandomCue();
    this.owner.navigationLocked = true;
    this.owner.transition.setState(1);
    Application.canvas.repaint();
    MenuScreen.setStartupTask(this.owner, Application.invokeLater(this.owner.startupTask, 80L, true));
    MenuScreen.getController(this.owner).stepBack();
  }
}
