/*
 * Ad-screen button that closes the ad session and opens the link of the ad currently shown, both
 * through the ad classes.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class MainMenuButton extends Button {
    MainMenuButton(AdScreen ignored, Bitmap normal, Bitmap pressed, Bitmap hover) {
        super(normal, pressed, null, (byte)0);
    }
    
    protected final void onActivate() {
        AdSession.close();
        AdLoader.openLink(AdLoader.getShownUrl());
    }
}
