package unnamed;

import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

/**
 * Closes the rating popup without rating; it comes back on a later launch.
 */
final class LaterButton extends Button {
   private final RatingScreen owner;

   LaterButton(RatingScreen owner, Bitmap normal, Bitmap pressed, Bitmap disabled, Bitmap focused) {
      // Only the normal and pressed sprites are passed on; disabled and focused are not.
      super(normal, pressed, null);
      this.owner = owner;
   }

   protected final void onActivate() {
      // The cue starts before the popup is left.
      SoundManager.playRandomCue();
      this.owner.goBack();
   }
}
