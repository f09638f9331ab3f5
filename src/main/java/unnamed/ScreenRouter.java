package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.ComponentScreen;

/**
 * The ad gate. Once the ad-free time has run out (AdLoader sets active), a level opens behind the
 * ad screen, until a banner tap starts the ad-free time again.
 */
final class ScreenRouter
{
    static boolean active;

    static void route(ComponentScreen screen)
    {
        // The ad frame advances before the ad screen is built over the given screen.
        AdScreen.advanceFrame();
        Application.setScreen(AdScreen.getInstanceWithOverlay(screen));
    }

    /** A banner tap: the ad-free time starts again. */
    static void restartAdFreeTime()
    {
        active = false;
        AdLoader.touchLastRefresh();
    }
}
