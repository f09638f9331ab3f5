/*
 * Checks the rating popup that the game shows at launch. Device.start and Device.relaunch produce
 * the launches, and taps land on the popup's buttons at fixed screen coordinates. Pressing later
 * returns to the main menu without marking the game as rated, so the popup comes back on the next
 * relaunch. Pressing rate sends the store link to the device, and the relaunch after that opens
 * straight on the menu.
 */
package unnamed;

import static com.zaldaren.braincube2.engine.GameHarness.*;
import static org.junit.Assert.*;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.GameSettings;

import org.junit.Test;

public class RatingTest {
    @Test
    public void laterClosesThePopupUntilTheNextLaunchAndRateEndsItForGood() {
        Device.start();
        Device.relaunch();
        assertTrue(Application.screen instanceof RatingScreen);
        tap(435, 290); // later
        assertTrue(Application.screen instanceof MainMenuScreen2);
        assertFalse(GameSettings.rated);

        Device.relaunch();
        assertTrue(Application.screen instanceof RatingScreen);
        tap(205, 290); // rate
        Device.expectRequest("http://store.ovi.com/content/278052");
        assertTrue(Application.screen instanceof MainMenuScreen2);

        Device.relaunch();
        assertTrue(Application.screen instanceof MainMenuScreen2);
    }
}
