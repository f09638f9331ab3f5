package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.ComponentScreen;

/** The ad screen's ok: counts as a banner tap and goes on to the screen behind the ad screen. */
final class AdSession
{
    static void close()
    {
        // The ad-free interval restarts even if there is no screen to return to.
        ScreenRouter.restartAdFreeTime();
        // Application.screen must be an AdScreen here or the cast throws.
        ComponentScreen behind = AdScreen.getOverlay((AdScreen) Application.screen);
        if (behind != null)
            Application.setScreen(behind);
    }
}
