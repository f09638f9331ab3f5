/*
 * Button that plays a random sound cue and then asks the platform to open a fixed social web page.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class FacebookButton extends Button {

   FacebookButton(SocialScreen screen, Bitmap normal, Bitmap pressed, Bitmap disabled, Bitmap focused) {
      super(normal, pressed, null);
   }

   public final void onActivate() {
      SoundManager.playRandomCue();

      try {
         // Any exception from the platform request is swallowed, so a failed request does not
         // escape onActivate.
         Application.getInstance().platformRequest("http://www.facebook.com/pages/Sample-Mobile-Games/100000000000000?ref=ts");
      } catch (Exception e) {
      }

   }
}
