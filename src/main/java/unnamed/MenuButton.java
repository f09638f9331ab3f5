/*
 * Back button on the level selector that plays a random sound cue and returns to the InfoScreen
 * instance. The owner and the third bitmap are not kept.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

import com.zaldaren.braincube2.engine.Application;

final class MenuButton extends Button {
    MenuButton(LevelSelectScreen2 owner, Bitmap normal, Bitmap selected, Bitmap unused) {
        super(normal, selected, null, (byte) 0);
    }
    
    protected final void onActivate() {
        SoundManager.playRandomCue();
        Application.setScreen(InfoScreen.getInstance());
    }
}
