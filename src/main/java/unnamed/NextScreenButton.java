/*
 * Ad-screen button that switches to the screen held as the AdScreen's overlay. It does nothing
 * when that overlay is null, and it looks the overlay up anew on each activation.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class NextScreenButton extends Button {
    private final AdScreen owner;
    
    NextScreenButton(AdScreen owner, Bitmap normal, Bitmap pressed, Bitmap hover) {
        super(normal, pressed, null, (byte)0);
        this.owner = owner;
    }
    
    protected final void onActivate() {
        if (AdScreen.getOverlay(this.owner) != null) {
            Application.setScreen(AdScreen.getOverlay(this.owner));
        }
    }
}
