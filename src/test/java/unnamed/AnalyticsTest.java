/*
 * Checks how the analytics agent keeps session reports in its record store and uploads them. Setup
 * runs only once per JVM, and each test then starts the game and waits for the launch's upload
 * line "0 session(s)". storedReports reads record 1, skips its fixed header and counts
 * length-prefixed reports up to a zero length. The first test uses reflection to move the agent's
 * pause time back so that the resume looks more than five minutes late. It expects an upload of
 * one session and then an empty list. The second test hides and shows within that time and expects
 * no new upload.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.zaldaren.braincube2.engine.GameHarness;
import com.zaldaren.braincube2.engine.Screen;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Job 19: session reports kept in the record store and uploaded to the stand-in. */
public class AnalyticsTest {
    /**
     * Keeps the capture and the services from being set up a second time when the next test runs
     * in the same JVM.
     */
    private static boolean launched;

    private static void launch() throws Exception {
        if (!launched) {
            launched = true;
            AdTestKit.captureOut();
            GameHarness.startServices();
        }
        GameHarness.start();
        AdTestKit.waitForOut("0 session(s)"); // the launch's report, no session yet
    }

    /** Session reports in AnalyticsAgent's record (after its header). */
    private static int storedReports() throws Exception {
        // If the store does not exist yet, opening it with false throws. waitForStoredReports
        // catches that and keeps polling.
        RecordStore store = RecordStore.openRecordStore("flurry.sdk.agent", false);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        store.closeRecordStore();
        // The header fields are read in this order and thrown away, so the report list starts
        // right after them.
        in.readShort();
        in.readShort();
        in.readUTF();
        in.readUTF();
        in.readBoolean();
        in.readLong();
        int reports = 0;
        // Each report is an unsigned short length followed by that many bytes, and a length of 0
        // ends the list. For example, lengths 40 then 0 give one report.
        for (int length; (length = in.readUnsignedShort()) != 0; reports++) in.skipBytes(length);
        return reports;
    }

    private static void waitForStoredReports(final int n) {
        GameHarness.waitFor(() -> {
            try {
                return storedReports() == n;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void aSessionIsUploadedAfterMoreThanFiveMinutesAwayAndDroppedAfterThe200() throws Exception {
        launch();
        AdTestKit.hide();
        waitForStoredReports(1);
        Field instance = AnalyticsAgent.class.getDeclaredField("instance");
        Field pausedAt = AnalyticsAgent.class.getDeclaredField("pausedAt");
        instance.setAccessible(true);
        pausedAt.setAccessible(true);
        Object agent = instance.get(null);
        // 301000 ms is 301 s, one second past the five minutes.
        pausedAt.setLong(agent, pausedAt.getLong(agent) - 301000); // away for over five minutes
        AdTestKit.show();
        AdTestKit.waitForOut("1 session(s)");
        waitForStoredReports(0);
    }

    @Test
    public void aSessionResumedWithinFiveMinutesGoesOnAsOne() throws Exception {
        launch();
        // Only uploads printed after this count taken will count against the test.
        int uploads = AdTestKit.count("session(s)");
        AdTestKit.hide();
        AdTestKit.show();
        AdTestKit.hide();
        waitForStoredReports(1);
        AdTestKit.show();
        // Gives the agent time to print an upload if the resume had caused one.
        Screen.sleep(300);
        assertEquals("no upload on a resume", uploads, AdTestKit.count("session(s)"));
    }
}
