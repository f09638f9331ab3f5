/*
 * Button that plays a random sound cue, asks the platform to open a fixed store page while
 * ignoring any failure, and then marks the game as rated and returns to the owner screen.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;
import com.zaldaren.braincube2.engine.GameSettings;

final class StoreExitButton extends Button {
   private final RatingScreen owner;

   StoreExitButton(RatingScreen owner, Bitmap normal, Bitmap pressed, Bitmap disabled, Bitmap focused) {
      super(normal, pressed, null);
      this.owner = owner;
   }

   protected final void onActivate() {
      SoundManager.playRandomCue();

      try {
         Application.getInstance().platformRequest("http://store.ovi.com/content/278052");
      } catch (Exception e) {
      }

      // Runs even when the platform request threw, so the rating is recorded whether or not the
      // page opened.
      GameSettings.setRated();
      this.owner.goBack();
   }
}
