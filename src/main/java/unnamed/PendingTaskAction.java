/*
 * Menu button that posts the owner's transition task through invokeLater and plays sound 19. It
 * first clears navigationEnabled, so further taps do nothing until something sets that flag again.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class PendingTaskAction extends Button
{
    private final MainMenuScreen2 owner;

    PendingTaskAction(MainMenuScreen2 owner, Bitmap normal, Bitmap pressed, Bitmap disabled, Bitmap active)
    {
        super(normal, pressed, null);
        this.owner = owner;
    }

    protected final void onActivate()
    {
        if (owner.navigationEnabled)
        {
            owner.navigationEnabled = false;
            Application.invokeLater(owner.transition);
            SoundManager.playSound(19);
        }
    }
}
