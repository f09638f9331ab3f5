/*
 * Menu button that plays a random cue and opens the shared level-select popup on entry 0. The menu
 * is passed as the screen drawn behind the popup, and the Next and Prev buttons are shown.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class BackToLevelsAction extends Button
{
    private final MainMenuScreen2 owner;

    BackToLevelsAction(MainMenuScreen2 owner, Bitmap normal, Bitmap pressed, Bitmap disabled, Bitmap active)
    {
        super(normal, pressed, null);
        this.owner = owner;
    }

    protected final void onActivate()
    {
        SoundManager.playRandomCue();
        Application.setScreen(LevelSelectScreen.open(owner, 0, true));
    }
}
