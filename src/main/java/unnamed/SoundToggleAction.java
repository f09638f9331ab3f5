/*
 * Button that flips the stored sound-effect setting and swaps the owner's sound button sprites to
 * match: row 5 columns 0 and 1 when on, columns 2 and 3 when off. On a BonusScreen it also starts
 * or stops the looping idle sound.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;
import com.zaldaren.braincube2.engine.GameSettings;

final class SoundToggleAction extends Button {
    private final LevelMap owner;

    SoundToggleAction(LevelMap owner, Bitmap normal, Bitmap pressed, Bitmap focused, Bitmap disabled) {
        super(normal, pressed, null);
        this.owner = owner;
    }

    protected final void onActivate() {
        // The cue plays before the toggle, so it can be heard only if effects were already on at
        // the press.
        SoundManager.playRandomCue();
        GameSettings.setSoundEffectsOn(!GameSettings.soundEffectsOn);
        
        if (GameSettings.soundEffectsOn) {
            this.owner.soundButton.setPressedSprite(GameImages.gameMenuButtons[5][1]);
            this.owner.soundButton.setNormalSprite(GameImages.gameMenuButtons[5][0]);
            if (LevelMap.getScreen(this.owner) instanceof BonusScreen) {
                SoundManager.startIdleLoop();
            }
        } else {
            this.owner.soundButton.setPressedSprite(GameImages.gameMenuButtons[5][3]);
            this.owner.soundButton.setNormalSprite(GameImages.gameMenuButtons[5][2]);
            if (LevelMap.getScreen(this.owner) instanceof BonusScreen) {
                SoundManager.stopIdleLoop();
            }
        }
        Application.canvas.repaint();
    }
}
