/*
 * Button that plays a random sound cue and asks the platform to open a fixed store page,
 * swallowing any exception from that request.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class OviStoreButton extends Button {

	OviStoreButton(SocialScreen screen, Bitmap normal, Bitmap pressed, Bitmap disabled, Bitmap focused) {
		super(normal, pressed, null);
	}

	public final void onActivate() {
		SoundManager.playRandomCue();

		try {
			Application.getInstance().platformRequest("http://store.ovi.com/content/278052");
		} catch (Exception e) {
		}

	}
}
