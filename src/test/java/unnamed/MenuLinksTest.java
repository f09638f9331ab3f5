package unnamed;

import static com.zaldaren.braincube2.engine.GameHarness.*;
import static org.junit.Assert.*;

import com.zaldaren.braincube2.engine.Application;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Main menu links, each opened through the device's URL request, and the exit button.
 */
public class MenuLinksTest {
    @Test
    public void videoAndStoreLinksOpenOnceNavigationIsEnabledAndExitEndsTheGame() throws Exception {
        Device.start();
        MainMenuScreen2 menu = (MainMenuScreen2) Application.screen;
        // This tap comes before navigation is enabled. The check on the same URL further down
        // shows that it sent no request.
        tap(86, 51); // first video, before navigation is enabled: ignored
        waitFor(() -> menu.navigationEnabled);
        tap(566, 56);
        Device.expectRequest("http://www.youtube.com/watch?v=BRvLfcnQFA8");
        tap(582, 177);
        Device.expectRequest("http://store.ovi.com/content/205633");
        assertFalse(Device.requested("http://www.youtube.com/watch?v=42lovuPivCM"));
        tap(86, 51);
        Device.expectRequest("http://www.youtube.com/watch?v=42lovuPivCM");
        assertTrue(Application.screen instanceof MainMenuScreen2);

        tap(564, 324); // exit
        // Exit ends the MIDlet, so its context is then null.
        waitFor(() -> MIDletBridge.getMIDletContext(Application.getInstance()) == null);
    }
}
