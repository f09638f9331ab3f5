package com.zaldaren.braincube2.engine;

import java.net.ServerSocket;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet in this JVM under MicroEmulator's headless host (record stores in memory), as
 * the player's run does in its window, and drives the canvas with pointer events. Each test class
 * runs in a JVM of its own.
 */
public final class GameHarness {
    /**
     * Set by the first start(), so later calls in the same JVM only wait.
     */
    private static boolean started;

    private GameHarness() {
    }

    public interface Condition {
        boolean holds();
    }

    /**
     * Starts the local services stand-in of stubs/ on a free port and points the JVM's proxy
     * setting at it; call before start() for the ad, analytics and location jobs.
     */
    public static void startServices(String... options) throws Exception {
        // Port 0 asks for a free port; the socket closes again so the services can bind it.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        String[] args = new String[options.length + 1];
        // The services take the port first, then the options in the order given.
        args[0] = String.valueOf(port);
        System.arraycopy(options, 0, args, 1, options.length);
        stubs.LocalServices.main(args);
        // Set after the services start, so the game's HTTP requests go through them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Starts the game once per test JVM and waits until the splash has given way. */
    public static synchronized void start() {
        if (!started) {
            started = true;
            // A 640x360 device, the size the game lays out for.
            Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "640", "360",
                    "--propertiesjad", "game.jad", "com.zaldaren.braincube2.engine.Application"});
        }
        waitFor(() -> Application.screen != null && !(Application.screen instanceof unnamed.SplashScreen));
        settle();
    }

    /** Waits up to twenty seconds for the condition, failing the test if it never holds. */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            // Polls every 20 ms.
            Screen.sleep(20);
        }
    }

    /** Waits until the screen shown is of the given class. */
    public static void waitForScreen(final Class<?> type) {
        waitFor(() -> type.isInstance(Application.screen));
    }

    /** Lets the game's task thread run what the events so far have posted. */
    public static void settle() {
        // Tasks run in post order, so once this marker runs, everything posted before it has run
        // too.
        final boolean[] done = new boolean[1];
        Application.invokeLater(new TimedTask() {
            public void run() {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        // The pause and the paint matter because some state, such as a turret's turn, moves only
        // when painted.
        Screen.sleep(30);
        paint();
    }

    /** Paints the screen shown into an image of the canvas's size, as the device does. */
    public static void paint() {
        Screen screen = Application.screen;
        if (screen != null) {
            screen.paint(javax.microedition.lcdui.Image.createImage(640, 360).getGraphics());
        }
    }

    public static void press(int x, int y) {
        Application.canvas.pointerPressed(x, y);
    }

    public static void drag(int x, int y) {
        Application.canvas.pointerDragged(x, y);
    }

    public static void release(int x, int y) {
        // Only release settles; press and drag leave posted work pending.
        Application.canvas.pointerReleased(x, y);
        settle();
    }

    /** A press and release at one point, as a finger's tap. */
    public static void tap(int x, int y) {
        press(x, y);
        release(x, y);
    }

    /** A press, a drag in two steps and a release, dx and dy from the press. */
    public static void swipe(int x, int y, int dx, int dy) {
        press(x, y);
        // Odd distances lose half a pixel at the midpoint: dx 5 drags to x + 2, then to x + 5.
        drag(x + dx / 2, y + dy / 2);
        drag(x + dx, y + dy);
        release(x + dx, y + dy);
    }
}
