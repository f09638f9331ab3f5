package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

/**
 * Returns to the screen that the help screen was opened from.
 */
final class BackAction extends Button {
    private final HelpScreen owner;

    BackAction(HelpScreen owner, Bitmap normal, Bitmap pressed, Bitmap focused) {
        super(normal, pressed, null, (byte) 0);
        this.owner = owner;
    }

    protected final void onActivate() {
        SoundManager.playRandomCue();
        Application.setScreen(HelpScreen.getScreen(this.owner));
    }
}
