/*
 * Button, built through the four-argument Button constructor with byte 0, that plays a cue and
 * opens main menu screen 2, requesting it with true.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class OpenSettingsAction extends Button {
  OpenSettingsAction(InfoScreen owner, Bitmap normal, Bitmap pressed, Bitmap disabled) {
    super(normal, pressed, null, (byte)0);
  }

  protected final void onActivate() {
    SoundManager.playRandomCue();
    Application.setScreen(MainMenuScreen2.getInstance(true));
  }
}
