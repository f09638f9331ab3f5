package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

/**
 * Leaves the game for the level map and records state 4 so the game screen knows how it was left.
 */
final class OpenMenuAction extends Button {
  private final GameScreen2 owner;

  OpenMenuAction(GameScreen2 paramGameScreen, Bitmap paramBitmap1, Bitmap paramBitmap2, Bitmap paramBitmap3, Bitmap paramBitmap4) {
    super(paramBitmap1, paramBitmap2, null);
    this.owner = paramGameScreen;
  }

  protected final void onActivate() {
    SoundManager.playRandomCue();
    GameScreen2 localGameScreen = this.owner;
    // Any failure while building or showing the map is swallowed, and the game screen stays put.
    try
    {
      GameScreen2.savedState = 4;
      Application.setScreen(LevelMap.getInstance(localGameScreen));
    }
    catch (Exception localException) {
    }
  }
}
