/*
 * Menu button that passes its owning MainMenuScreen2 to openAchievements when activated, which
 * plays a cue and switches to the GateScreen instance without checking navigationEnabled.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Button;
import com.zaldaren.braincube2.engine.Bitmap;

/**
 * Calls MainMenuScreen2.openAchievements for its owner when pressed.
 */
final class BackButtonAction extends Button
{
  private final MainMenuScreen2 owner;

  BackButtonAction(MainMenuScreen2 mainMenuScreen, Bitmap normalSprite, Bitmap pressedSprite, Bitmap extraSprite, Bitmap spareSprite)
  {
    super(normalSprite, pressedSprite, null);
    this.owner = mainMenuScreen;
  }

  protected final void onActivate()
  {
    MainMenuScreen2.openAchievements(this.owner);
  }
}
