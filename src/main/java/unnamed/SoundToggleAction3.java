/*
 * Button that flips the sound effects setting through GameSettings, then sets the owner
 * scoreboard's sound button sprites from row 2 of endButtons. Columns 0 and 1 are used when sound
 * is on, and columns 2 and 3 when it is off.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;
import com.zaldaren.braincube2.engine.GameSettings;

final class SoundToggleAction3 extends Button {
  private final ScoreBoard owner;

  SoundToggleAction3(ScoreBoard owner, Bitmap normal, Bitmap pressed, Bitmap disabled, Bitmap focused) {
    super(normal, pressed, null);
    this.owner = owner;
  }

  public final void onActivate() {
    SoundManager.playRandomCue();
    GameSettings.setSoundEffectsOn(!GameSettings.soundEffectsOn);

    // The setting is read back after the setter, so the sprites follow whatever value
    // setSoundEffectsOn stored.
    if (GameSettings.soundEffectsOn) {
      ScoreBoard.getSoundButton(this.owner).setPressedSprite(GameImages.endButtons[2][1]);
      ScoreBoard.getSoundButton(this.owner).setNormalSprite(GameImages.endButtons[2][0]);
    } else {
      ScoreBoard.getSoundButton(this.owner).setPressedSprite(GameImages.endButtons[2][3]);
      ScoreBoard.getSoundButton(this.owner).setNormalSprite(GameImages.endButtons[2][2]);
    }
    Application.canvas.repaint();
  }
}
