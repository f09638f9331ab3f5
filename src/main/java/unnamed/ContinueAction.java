/*
 * Button that, only while episode 2 is enabled in GameSettings, plays a cue and opens level select
 * screen 2 with arguments 1 and -1; otherwise a press does nothing.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;
import com.zaldaren.braincube2.engine.GameSettings;

final class ContinueAction extends Button {
  private final InfoScreen owner;

  ContinueAction(InfoScreen owner, Bitmap normal, Bitmap pressed, Bitmap disabled, Bitmap active) {
    super(normal, pressed, null);
    this.owner = owner;
  }

  protected final void onActivate() {
    if (GameSettings.episode2Enabled) {
      SoundManager.playRandomCue();
      Application.setScreen(LevelSelectScreen2.getInstance(1, -1));
    }
  }
}
