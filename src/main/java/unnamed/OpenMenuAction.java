/*
 * Button that plays a cue, sets the shared GameScreen2.savedState to 4, then opens the LevelMap
 * for the owner. Because savedState is written first, it stays 4 even if the switch throws, and
 * the exception is swallowed.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class OpenMenuAction extends Button {
  private final GameScreen2 owner;

  OpenMenuAction(GameScreen2 owner, Bitmap normal, Bitmap pressed, Bitmap disabled, Bitmap active) {
    super(normal, pressed, null);
    this.owner = owner;
  }

  protected final void onActivate() {
    SoundManager.playRandomCue();
    try
    {
      GameScreen2.savedState = 4;
      Application.setScreen(LevelMap.getInstance(this.owner));
    }
    catch (Exception e) {
    }
  }
}
