/*
 * Sets the device position through system properties, starts services with a refresh of 1, and
 * waits until a banner request is printed with those coordinates.
 */
package unnamed;

import com.zaldaren.braincube2.engine.GameHarness;

import org.junit.Test;

/** Job 20: ad requests carry the device's position (location API stand-in). */
public class LocationTest {
    @Test
    public void bannerRequestsCarryThePosition() throws Exception {
        System.setProperty("location.latitude", "48.8566");
        System.setProperty("location.longitude", "2.3522");
        AdTestKit.captureOut();
        GameHarness.startServices("--refresh", "1");
        GameHarness.start();
        AdTestKit.waitForOut("banner request: hid=");
        AdTestKit.waitForOut("lat=48.8566 lon=2.3522");
    }
}
