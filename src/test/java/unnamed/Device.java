package unnamed;

import java.util.Vector;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.GameHarness;

import org.microemu.app.ui.Message;

/** Relaunches the running MIDlet and records the URLs it hands to platformRequest. */
public final class Device {
    private static final String PREFIX = "MIDlet requests that the device handle the following URL:";
    /**
     * Shared by every test in this JVM and never cleared, so a URL requested earlier still
     * matches.
     */
    private static final Vector<String> requests = new Vector<String>();

    static {
        // MicroEmulator's headless host reports each platformRequest as an info message.
        Message.addListener((level, title, text, error) -> {
            if (text != null && text.startsWith(PREFIX)) {
                // Keeps only the URL after the prefix, with the separating space trimmed.
                requests.add(text.substring(PREFIX.length()).trim());
            }
        });
    }

    private Device() {
    }

    /** Starts the game, listening for platformRequest from then on. */
    public static void start() {
        GameHarness.start();
    }

    /** Starts the game if needed and returns to the main menu, its buttons enabled. */
    public static MainMenuScreen2 menu() {
        GameHarness.start();
        MainMenuScreen2 menu = MainMenuScreen2.getInstance(true);
        Application.setScreen(menu);
        // Taps made before navigation is enabled are ignored, so this waits for it.
        GameHarness.waitFor(() -> menu.navigationEnabled);
        return menu;
    }

    /** Runs a launch as the MIDlet's startApp does: the splash loads everything again. */
    public static void relaunch() {
        Application.setScreen(new SplashScreen());
        // Done once the splash hands over to any other screen. settle then lets that screen finish
        // starting.
        GameHarness.waitFor(() -> !(Application.screen instanceof SplashScreen));
        GameHarness.settle();
    }

    /** Waits until the game has asked the device to open the URL. */
    public static void expectRequest(String url) {
        GameHarness.waitFor(() -> requests.contains(url));
    }

    public static boolean requested(String url) {
        return requests.contains(url);
    }
}
