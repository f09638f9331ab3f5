/*
 * Button whose activation passes its owning MainMenuScreen2 to MainMenuScreen2.openStore; it plays
 * no sound and makes no platform request itself.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class ResetButton extends Button {
    private final MainMenuScreen2 owner;

    ResetButton(MainMenuScreen2 owner, Bitmap normal, Bitmap pressed, Bitmap disabled) {
        super(normal, pressed, null, (byte)0);
        this.owner = owner;
    }

    protected final void onActivate() {
        MainMenuScreen2.openStore(this.owner);
    }
}
