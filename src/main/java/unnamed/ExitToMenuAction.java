/*
 * Button that plays a cue and opens level select screen 2 with arguments 0 and -1, with no
 * settings check.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class ExitToMenuAction extends Button {
  private final InfoScreen owner;

  ExitToMenuAction(InfoScreen owner, Bitmap normal, Bitmap pressed, Bitmap disabled, Bitmap active) {
    super(normal, pressed, null);
    this.owner = owner;
  }

  protected final void onActivate() {
    SoundManager.playRandomCue();
    Application.setScreen(LevelSelectScreen2.getInstance(0, -1));
  }
}
