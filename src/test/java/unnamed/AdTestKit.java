package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.GameHarness;
import com.zaldaren.braincube2.engine.GameSettings;
import com.zaldaren.braincube2.engine.Screen;

import java.io.OutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Helpers of the ad, analytics, location and pause tests. */
final class AdTestKit {
    /** What this JVM printed (the stand-in's log, MicroEmulator's platformRequest) since captureOut. */
    static final StringBuffer OUT = new StringBuffer();

    /**
     * Tees System.out into OUT and still prints, with autoflush on. Each call wraps the stream
     * current at that moment, so a second call stacks another tee and appends every later byte
     * twice.
     */
    static void captureOut() {
        final PrintStream real = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                // Single bytes go through the array overload, so the console and OUT always get
                // the same bytes.
                write(new byte[] {(byte) b}, 0, 1);
            }

            public void write(byte[] b, int off, int len) {
                real.write(b, off, len);
                OUT.append(new String(b, off, len));
            }
        }, true));
    }

    static int count(String s) {
        int n = 0;
        // The search restarts one past each hit, so overlapping occurrences are counted too.
        for (int i = OUT.indexOf(s); i >= 0; i = OUT.indexOf(s, i + 1)) n++;
        return n;
    }

    static void waitForOut(final String s) {
        GameHarness.waitFor(() -> OUT.indexOf(s) >= 0);
    }

    /** Main menu -> play: the world select. */
    static void openWorldSelect() {
        // A fixed pause, so the play tap lands after the menu takes taps. Taps before that are
        // ignored.
        Screen.sleep(1200);
        GameHarness.tap(282, 195);
        GameHarness.waitForScreen(InfoScreen.class);
    }

    /** World select -> episode 1: the level grid. */
    static void openLevelGrid() {
        openWorldSelect();
        GameHarness.tap(78, 83);
        GameHarness.waitForScreen(LevelSelectScreen2.class);
    }

    /** Taps level 1 on the grid (its help already seen) and waits for the screen it opens. */
    static void openFirstLevel() {
        // Without this, the level's first help popup would open instead of the level.
        GameSettings.addHelpTopic(0);
        GameHarness.tap(132, 37);
        // Either screen is accepted, because whether the ad screen comes first depends on the
        // ad-free time.
        GameHarness.waitFor(() -> Application.screen instanceof AdScreen || Application.screen instanceof GameScreen2);
    }

    /** The banner image's colour near its top left corner. */
    static int colour(Image image) {
        int[] rgb = new int[1];
        // Reads one pixel at (2,2) with scan length 1. The mask drops alpha, so the result
        // compares with a 0xRRGGBB value.
        image.getRGB(rgb, 0, 1, 2, 2, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /** The strings the screen (or widget) draws. */
    static String drawnText(Object painted) {
        final StringBuffer text = new StringBuffer();
        // Only text is recorded, one line per drawString. Images, colours and fonts are dropped.
        Graphics g = new Graphics() {
            public void drawString(String s, int x, int y, int anchor) {
                text.append(s).append('\n');
            }

            public void drawImage(Image image, int x, int y, int anchor) {
            }

            public void setColor(int rgb) {
            }

            public void setFont(Font font) {
            }
        };
        if (painted instanceof Screen) ((Screen) painted).paint(g);
        else ((Widget) painted).paint(g);
        return text.toString();
    }

    /** Hides the game's canvas behind another displayable, as an incoming call does. */
    static void hide() {
        Display.getDisplay(Application.getInstance()).setCurrent(new Form(""));
        // Returns only once the game has seen that it went to the background.
        GameHarness.waitFor(() -> !Application.isForeground);
    }

    static void show() {
        Display.getDisplay(Application.getInstance()).setCurrent(Application.canvas);
        GameHarness.waitFor(() -> Application.isForeground);
    }
}
