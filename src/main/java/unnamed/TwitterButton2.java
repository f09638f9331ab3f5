/*
 * Button that plays a random sound cue and asks the platform to open a Twitter page. Any exception
 * from the request is swallowed, so a failed open changes nothing on screen.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class TwitterButton2 extends Button {
    TwitterButton2(MainMenu unused, Bitmap normal, Bitmap pressed, Bitmap hover, Bitmap ignored) {
        super(normal, pressed, null);
    }
    
    public final void onActivate() {
        SoundManager.playRandomCue();
        try {
            Application.getInstance().platformRequest("http://twitter.com/examplestudio");
        } catch (Exception exception) {
        } 
    }
}
