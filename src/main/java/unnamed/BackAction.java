/*
 * Button whose activation plays one of the two random interface cues and then switches the
 * application to the parent screen of the level-select screen that owns it.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class BackAction extends Button {
    private final LevelSelectScreen owner;

    BackAction(LevelSelectScreen owner, Bitmap normal, Bitmap pressed, Bitmap focused) {
        super(normal, pressed, null, (byte) 0);
        this.owner = owner;
    }

    protected final void onActivate() {
        SoundManager.playRandomCue();
        Application.setScreen(LevelSelectScreen.getParent(this.owner));
    }
}
