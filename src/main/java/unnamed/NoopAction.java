/*
 * Button that draws its normal and pressed bitmaps and does nothing when activated.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class NoopAction extends Button {
  NoopAction(InfoScreen owner, Bitmap normal, Bitmap pressed, Bitmap disabled, Bitmap active) {
    super(normal, pressed, null);
  }

  protected final void onActivate() {
  }
}
