/*
 * Menu button that passes its owning MainMenuScreen2 to openSecondVideo when activated. The
 * request goes out only while that screen's navigationEnabled is true; otherwise a press does
 * nothing.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Button;
import com.zaldaren.braincube2.engine.Bitmap;

/**
 * Opens the second video when the video button is pressed.
 */
final class VideoButtonAction extends Button
{
  private final MainMenuScreen2 owner;

  VideoButtonAction(MainMenuScreen2 mainMenuScreen, Bitmap normalSprite, Bitmap pressedSprite, Bitmap extraSprite, Bitmap spareSprite)
  {
    super(normalSprite, pressedSprite, null);
    this.owner = mainMenuScreen;
  }

  protected final void onActivate()
  {
    MainMenuScreen2.openSecondVideo(this.owner);
  }
}
