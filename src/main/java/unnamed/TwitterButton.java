/*
 * Button that plays a random sound cue and then asks the platform to open a fixed social web page.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class TwitterButton extends Button {

   TwitterButton(SocialScreen screen, Bitmap normal, Bitmap pressed, Bitmap disabled, Bitmap focused) {
      super(normal, pressed, null);
   }

   public final void onActivate() {
      SoundManager.playRandomCue();

      try {
         // Any exception from the platform request is caught and dropped, so activation ends
         // quietly when the page cannot be opened.
         Application.getInstance().platformRequest("http://twitter.com/SAMPLEGAMES");
      } catch (Exception e) {
      }

   }
}
