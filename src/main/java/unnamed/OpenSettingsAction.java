package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

/**
 * Opens the main menu screen, passing true to its getInstance.
 */
final class OpenSettingsAction extends Button {
  OpenSettingsAction(InfoScreen paramMoreScreen, Bitmap paramBitmap1, Bitmap paramBitmap2, Bitmap paramBitmap3) {
    super(paramBitmap1, paramBitmap2, null, (byte)0);
  }

  protected final void onActivate() {
    SoundManager.playRandomCue();
    Application.setScreen(MainMenuScreen2.getInstance(true));
  }
}
