/*
 * Solves world 0 level 0, opens the share screen from the result popup and taps its first three
 * buttons. During those taps System.out is captured to read the URL that MicroEmulator prints for
 * each platformRequest. The fourth button has to return to the very same popup instance.
 */
package unnamed;

import static com.zaldaren.braincube2.engine.GameHarness.*;
import static org.junit.Assert.*;
import static unnamed.PlaySteps.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.zaldaren.braincube2.engine.Application;

/** Job 14: the share screen, opened from the result popup; its links reach platformRequest. */
public class ShareTest {
    @Test
    public void linksReachPlatformRequestAndBackReturnsToThePopup() {
        startGame();
        openLevel(0, 0, true);
        ScoreBoard board = solveLevel0();
        tapWidget(board, "shareButton");
        waitForScreen(SocialScreen.class);
        // The buttons come from the layout's widgets array through reflection. The test takes
        // indices 0 to 2 as the three links and index 3 as back.
        Widget[] buttons = (Widget[]) get(get(Application.screen, "layout"), "widgets");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The stream is auto-flushing, and the original stdout is put back in finally, so a
        // failing tap cannot leave output redirected for other tests.
        System.setOut(new PrintStream(printed, true));
        try {
            for (int i = 0; i < 3; i++) {
                tapOn(buttons[i]);
            }
        } finally {
            System.setOut(out);
        }
        StringBuilder urls = new StringBuilder();
        String request = "MIDlet requests that the device handle the following URL: ";
        // \R splits on any kind of line break. Each matching line adds the text after the prefix
        // plus one space, which is why the expected string ends with a space.
        for (String line : printed.toString().split("\\R")) {
            if (line.contains(request)) {
                urls.append(line.substring(line.indexOf(request) + request.length())).append(' ');
            }
        }
        assertEquals("http://www.facebook.com/pages/Sample-Mobile-Games/100000000000000?ref=ts "
                + "http://twitter.com/SAMPLEGAMES http://store.ovi.com/content/278052 ", urls.toString());
        tapOn(buttons[3]);
        assertSame(board, Application.screen);
    }
}
