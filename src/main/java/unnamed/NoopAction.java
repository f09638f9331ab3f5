package unnamed;

import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

/**
 * Placeholder button; pressing it does nothing, not even a sound.
 */
final class NoopAction extends Button {
  NoopAction(InfoScreen paramMoreScreen, Bitmap paramBitmap1, Bitmap paramBitmap2, Bitmap paramBitmap3, Bitmap paramBitmap4) {
    super(paramBitmap1, paramBitmap2, null);
  }

  protected final void onActivate() {
  }
}
