/*
 * Menu button that flips the music setting and re-skins the owner's music button from row 2 of
 * menuButtons: cells 2 and 3 when on, 0 and 1 when off. It then starts or pauses background
 * playback to match.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;
import com.zaldaren.braincube2.engine.GameSettings;

final class SoundToggleAction2 extends Button
{
    private final MainMenuScreen2 owner;

    SoundToggleAction2(MainMenuScreen2 owner, Bitmap normal, Bitmap pressed, Bitmap disabled, Bitmap active)
    {
        super(normal, pressed, null);
        this.owner = owner;
    }

    protected final void onActivate()
    {
        // The cue plays before the toggle, so it sounds in both directions, unlike the effects
        // toggle.
        SoundManager.playRandomCue();
        GameSettings.setSoundMusicOn(!GameSettings.musicOn);

        if (GameSettings.musicOn)
        {
            MainMenuScreen2.getMusicButton(owner).setPressedSprite(GameImages.menuButtons[2][3]);
            MainMenuScreen2.getMusicButton(owner).setNormalSprite(GameImages.menuButtons[2][2]);
            SoundManager.playBackground();
        }
        else
        {
            MainMenuScreen2.getMusicButton(owner).setPressedSprite(GameImages.menuButtons[2][1]);
            MainMenuScreen2.getMusicButton(owner).setNormalSprite(GameImages.menuButtons[2][0]);
            SoundManager.pauseBackground();
        }
    }
}
