/*
 * Defines a button that, on activation, asks the running application to hand a fixed store address
 * to the platform.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class OviStoreLauncher extends Button {

private static final String URL = "http://store.ovi.com/content/278051";


OviStoreLauncher(AdScreen parent, Bitmap normal, Bitmap pressed, Bitmap focused) {
    super(normal, pressed, null, (byte) 0);
}

/**
 * Any exception thrown by the request is caught here, so it never leaves this method.
 */
protected final void onActivate() {
    try {
        Application.getInstance().platformRequest(URL);
    } catch (Exception e) {
        // the store page could not be opened; nothing else to do
    }
}

}
