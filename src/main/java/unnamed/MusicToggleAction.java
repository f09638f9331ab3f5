/*
 * Menu button that flips the sound-effects setting through its setter. It re-skins the owner's
 * effects button from row 1 of menuButtons: cells 2 and 3 when effects are on, 0 and 1 when they
 * are off.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;
import com.zaldaren.braincube2.engine.GameSettings;

/**
 * Toggles sound effects and updates the effects button sprites to match.
 */
final class MusicToggleAction extends Button
{
    private final MainMenuScreen2 owner;

    MusicToggleAction(MainMenuScreen2 owner, Bitmap normal, Bitmap pressed, Bitmap disabled, Bitmap active)
    {
        super(normal, pressed, null);
        this.owner = owner;
    }

    protected final void onActivate()
    {
        GameSettings.setSoundEffectsOn(!GameSettings.soundEffectsOn);

        // The cue is played only in the on branch, after the setting has changed, so switching
        // effects off plays no cue.
        if (GameSettings.soundEffectsOn)
        {
            SoundManager.playRandomCue();
            MainMenuScreen2.getEffectsButton(owner).setPressedSprite(GameImages.menuButtons[1][3]);
            MainMenuScreen2.getEffectsButton(owner).setNormalSprite(GameImages.menuButtons[1][2]);
        }
        else
        {
            MainMenuScreen2.getEffectsButton(owner).setPressedSprite(GameImages.menuButtons[1][1]);
            MainMenuScreen2.getEffectsButton(owner).setNormalSprite(GameImages.menuButtons[1][0]);
        }
    }
}
