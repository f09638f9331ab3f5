/*
 * Close button of the level-select popup that plays a cue and returns to the popup's parent
 * screen. When that parent is a GameScreen2, GameScreen2.savedState is reset to 0 first.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class QuitToMenuAction extends Button
{
    private final LevelSelectScreen owner;

    QuitToMenuAction(LevelSelectScreen owner, Bitmap normal, Bitmap pressed, Bitmap disabled)
    {
        super(normal, pressed, null, (byte) 0);
        this.owner = owner;
    }

    protected final void onActivate()
    {
        SoundManager.playRandomCue();

        if (LevelSelectScreen.getParent(owner) instanceof GameScreen2)
            GameScreen2.savedState = 0;

        Application.setScreen(LevelSelectScreen.getParent(owner));
    }
}
