/*
 * Menu button that plays a random cue and then switches the application to the MainMenu singleton.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class OpenHelpAction extends Button
{
    OpenHelpAction(MainMenuScreen2 owner, Bitmap normal, Bitmap pressed, Bitmap disabled, Bitmap active)
    {
        super(normal, pressed, null);
    }

    protected final void onActivate()
    {
        SoundManager.playRandomCue();
        Application.setScreen(MainMenu.getInstance());
    }
}
