/*
 * Menu button that calls MainMenuScreen2.exitGame on its owner when activated, without playing any
 * cue.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class OwnerAction1 extends Button
{
    private final MainMenuScreen2 owner;

    OwnerAction1(MainMenuScreen2 owner, Bitmap normal, Bitmap pressed, Bitmap disabled, Bitmap active)
    {
        super(normal, pressed, null);
        this.owner = owner;
    }

    protected final void onActivate()
    {
        MainMenuScreen2.exitGame(owner);
    }
}
