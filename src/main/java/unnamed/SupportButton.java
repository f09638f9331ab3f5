/*
 * Button that plays a random sound cue and asks the platform to open a mail message to the support
 * address. Any exception is swallowed, so a failed request changes nothing on screen.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class SupportButton extends Button {
    SupportButton(MainMenu unused, Bitmap normal, Bitmap pressed, Bitmap hover, Bitmap ignored) {
        super(normal, pressed, null);
    }
    
    public final void onActivate() {
        SoundManager.playRandomCue();
        try {
            Application.getInstance().platformRequest("mailto:support@examplestudio.example");
        } catch (Exception exception) {
        } 
    }
}
