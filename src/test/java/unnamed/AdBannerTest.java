/*
 * Starts the local services with a 1 s banner refresh and eight ads in a fixed order. A watcher
 * thread samples AdView.adImage every 20 ms to record each kind of banner seen. The test then
 * opens the world select, taps the banner, and expects the link in the captured output and
 * ScreenRouter.active false. Finally it joins the watcher and checks each kind was seen.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaldaren.braincube2.engine.GameHarness;
import com.zaldaren.braincube2.engine.Screen;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Job 18: banners from the stand-in at its 1 s refresh, and a banner tap. */
public class AdBannerTest {
    private final Set<Image> gifFrames = new HashSet<Image>();
    /**
     * Written on the watcher thread and read by the test after join.
     */
    private volatile boolean text, png, none;

    /** Watches the banner as it is drawn, from the splash on. */
    private void watchBanner() {
        long end = System.currentTimeMillis() + 20000;
        // The watcher stops once all four kinds, including at least two distinct gif frames, have
        // been seen, or after 20 s.
        while (!(text && png && none && gifFrames.size() >= 2) && System.currentTimeMillis() < end) {
            Image shown = AdView.adImage;
            if (AdView.getFullText() != null) {
                text |= AdTestKit.drawnText(new AdView()).contains("Bike repair while you\nwait & more");
            } else if (shown != null && shown == AdAssets.banner.getImage()) {
                none = true;
            } else if (shown != null && AdTestKit.colour(shown) == 0x1565C0) {
                png = true; // ads 1 and 5, blue
            } else if (shown != null && AdTestKit.colour(shown) == 0xC62828) {
                gifFrames.add(shown); // ads 2 and 6, red
            }
            Screen.sleep(20);
        }
    }

    @Test
    public void bannersChangeAtTheRefreshAndATapOpensTheAdsLink() throws Exception {
        AdTestKit.captureOut();
        GameHarness.startServices("--refresh", "1", "--ads", "text,png,gif,text,text,png,gif,none");
        // Started before the game, so that banners shown during the splash are also sampled.
        Thread watcher = new Thread(this::watchBanner);
        watcher.start();
        GameHarness.start();
        AdTestKit.openWorldSelect(); // its banner sits at 170,310
        GameHarness.waitFor(() -> AdLoader.getShownUrl().contains("/click/"));
        String link = AdLoader.getShownUrl();
        // The point 320,335 lies inside the banner placed at 170,310 on the world select.
        GameHarness.tap(320, 335);
        // Waits until the captured output shows the emulator handling exactly the link that was
        // shown.
        AdTestKit.waitForOut("MIDlet requests that the device handle the following URL: " + link);
        assertFalse("a banner tap starts the ad-free time", ScreenRouter.active);

        watcher.join(); // ads 0..7: text, png, gif, text, text, png, gif, none
        assertTrue("text ad, &amp; decoded, in two lines", text);
        assertTrue("still image ad", png);
        assertTrue("animated ad cycling its frames", gifFrames.size() >= 2);
        assertTrue("no ads: the default banner", none);
    }
}
