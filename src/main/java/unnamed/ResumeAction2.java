/*
 * Menu button that calls MainMenuScreen2.openFirstVideo on its owner when activated; it plays no
 * cue of its own.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class ResumeAction2 extends Button
{
    private final MainMenuScreen2 owner;

    ResumeAction2(MainMenuScreen2 owner, Bitmap normal, Bitmap pressed, Bitmap disabled, Bitmap active)
    {
        super(normal, pressed, null);
        this.owner = owner;
    }

    protected final void onActivate()
    {
        MainMenuScreen2.openFirstVideo(owner);
    }
}
