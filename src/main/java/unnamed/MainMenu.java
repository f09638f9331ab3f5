/*
 * Single screen holding the about-page links: a version label, six link buttons and a continue
 * button, all on one panel. The constructor loads the about images, builds each button from an
 * image pair in GameImages.aboutButtons, and adds it at the matching GameLayout.hotspotPositions
 * entry; row 1 of both tables is not used. Input and painting go through the panel, after the base
 * screen paints. releaseButtons unloads the images, so getInstance reloads them on every call
 * after the first.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Button;
import com.zaldaren.braincube2.engine.ComponentScreen;
import com.zaldaren.braincube2.engine.WidgetList;

import javax.microedition.lcdui.Graphics;

public final class MainMenu extends ComponentScreen {
    private static MainMenu instance = null;
    private Button websiteButton;

    private Button supportButton;
    private Button storeButton;
    private Button facebookButton;
    private Button twitterButton;
    private Button youtubeButton;
    private String versionText;
    private WidgetList panel;

    public final void update(int action, int px, int py) {
        // Input is handed to the panel unchanged; the screen does no hit testing of its own.
        this.panel.dispatchEvent(action, px, py);
    }

    public final void paint(Graphics g) {
        super.paint(g);
        this.panel.paint(g);
    }

    private MainMenu() {
        System.currentTimeMillis();
        // Built once per instance: "Version " followed by the MIDlet-Version application property.
        this.versionText = new StringBuffer().append("Version ").append(Application.getInstance().getAppProperty("MIDlet-Version")).toString();
        GameImages.loadAbout();
        this.websiteButton = new WebsiteButton(this, GameImages.aboutButtons[0][0], GameImages.aboutButtons[0][1], null, null);
        this.supportButton = new SupportButton(this, GameImages.aboutButtons[2][0], GameImages.aboutButtons[2][1], null, null);
        this.storeButton = new StoreButton(this, GameImages.aboutButtons[3][0], GameImages.aboutButtons[3][1], null, null);
        this.facebookButton = new FacebookButton2(this, GameImages.aboutButtons[4][0], GameImages.aboutButtons[4][1], null, null);
        this.twitterButton = new TwitterButton2(this, GameImages.aboutButtons[5][0], GameImages.aboutButtons[5][1], null, null);
        this.youtubeButton = new YoutubeButton(this, GameImages.aboutButtons[6][0], GameImages.aboutButtons[6][1], null, null);
        this.panel = new SplashPanel(this);
        this.panel.add(this.websiteButton, GameLayout.hotspotPositions[0][0], GameLayout.hotspotPositions[0][1]);
        this.panel.add(this.supportButton, GameLayout.hotspotPositions[2][0], GameLayout.hotspotPositions[2][1]);
        this.panel.add(this.storeButton, GameLayout.hotspotPositions[3][0], GameLayout.hotspotPositions[3][1]);
        this.panel.add(this.facebookButton, GameLayout.hotspotPositions[4][0], GameLayout.hotspotPositions[4][1]);
        this.panel.add(this.twitterButton, GameLayout.hotspotPositions[5][0], GameLayout.hotspotPositions[5][1]);
        this.panel.add(this.youtubeButton, GameLayout.hotspotPositions[6][0], GameLayout.hotspotPositions[6][1]);
        ContinueButton continueButton = new ContinueButton(this, GameImages.backButton, GameImages.backButtonPressed, null);
        // The continue button uses a fixed position instead of a hotspot entry.
        this.panel.add(continueButton, 20, 283);
    }

    public static MainMenu getInstance() {
        if (instance == null) {
            instance = new MainMenu();
        } else {
            // Needed because releaseButtons unloads the about images while the instance is kept.
            GameImages.loadAbout();
        }

        return instance;
    }

    static String getVersionText(MainMenu menu) {
        return menu.versionText;
    }

    /**
     * Unloads the shared about images and clears the button fields listed here. The singleton is
     * not reset, so the next getInstance reloads images for the same screen.
     */
    static void releaseButtons(MainMenu menu) {
        GameImages.unloadAbout();
        menu.websiteButton = null;
        menu.facebookButton = null;
        menu.twitterButton = null;
        menu.supportButton = null;
        menu.storeButton = null;
    }
}
