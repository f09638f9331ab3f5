package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

/**
 * Menu button that locks navigation, starts the transition and then continues or starts a game
 * depending on controller state.
 */
final class StartGameAction2 extends Button {
  private final MenuScreen owner;

  StartGameAction2(MenuScreen paramMenuScreen, Bitmap paramBitmap1, Bitmap paramBitmap2, Bitmap paramBitmap3, Bitmap paramBitmap4) {
    super(paramBitmap1, paramBitmap2, null);
    this.owner = paramMenuScreen;
  }

  public final void onActivate() {
    SoundManager.playRandomCue();
    this.owner.navigationLocked = true;
    this.owner.transition.setState(1);
    Application.canvas.repaint();
    // The startup task runs 80 ms later, after the repaint above has shown the transition's first
    // frame.
    MenuScreen.setStartupTask(this.owner, Application.invokeLater(this.owner.startupTask, 80L, true));

    // State 24 means a game can be continued rather than started fresh.
    if (MenuScreen.getController(this.owner).state == 24)
    {
      MenuScreen.getController(this.owner).continueGame();
    }
    else
    {
      MenuScreen.getController(this.owner).startGame();
    }
  }
}
