/*
 * A single reused overlay screen that shows an advert panel. Its paint method optionally draws
 * another screen underneath, then a shadow, a head image picked by headIndex, a body panel, and
 * either a connection-failure notice or a message picked by messageIndex. Finally it paints the
 * three buttons placed in the constructor. advanceFrame steps both indices. A tap inside the
 * banner text region plays feedback and opens the URL that AdLoader reports as shown. Callers get
 * the screen through getInstance or getInstanceWithOverlay, which reuse one instance and set the
 * underlay on every call.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Button;
import com.zaldaren.braincube2.engine.ComponentScreen;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AdScreen extends ComponentScreen {
    /**
     * Created lazily by either factory method and then kept for the life of the class, so button
     * objects and positions are built only once.
     */
    private static AdScreen instance;
    private Button adsStopButton;
    private Button continueButton;
    private Button okButton;
    /**
     * Static, so it is shared by every use of the screen and survives between showings;
     * advanceFrame keeps it within 0..5 to index headImages.
     */
    private static int headIndex;
    /**
     * Kept within 0..7 by advanceFrame; each value selects one case of the message switch in
     * paint.
     */
    private static int messageIndex;
    /**
     * Screen painted first as a backdrop; null means nothing is drawn under the shadow. Both
     * factory methods overwrite it.
     */
    private ComponentScreen screenBehind;

    /**
     * Each button is added to the component list and also kept in a field, so paint can draw it
     * explicitly after the text. The add coordinates fix where each one is placed.
     */
    private AdScreen() {
        adsStopButton = new OviStoreLauncher(this, AdAssets.adsStopImage, AdAssets.adsStopImage, null);
        continueButton = new NextScreenButton(this, AdAssets.laterOnImage, AdAssets.laterOnImage, null);
        okButton = new MainMenuButton(this, AdAssets.okOnImage, AdAssets.okOnImage, null);
        this.add(new AdView(), 162, 217);
        this.add(adsStopButton, 373, 23);
        this.add(continueButton, 198, 278);
        this.add(okButton, 335, 285);
    }

    /**
     * Order matters: the underlay goes first so the shadow darkens it, the text goes over the body
     * panel, and the buttons and focus marker are drawn last so they stay on top.
     */
    public final void paint(Graphics g) {
        if (screenBehind != null) {
            screenBehind.paint(g);
        }
        AdAssets.shadowImage.draw(g, 0, 0);
        AdAssets.headImages[headIndex].draw(g, 150, 10);
        AdAssets.bodyImage.draw(g, 150, 105);
        // Every drawString below uses anchor 17, which is Graphics.TOP | Graphics.HCENTER, so each
        // line is centred on x = 315 at the given top y.
        g.setColor(0x000000);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        // A network error takes priority over the rotating message, whatever messageIndex holds.
        if (AdLoader.networkError) {
            g.drawString("No available connections", 315, 135, 17);
            g.drawString("game will be closed", 315, 155, 17);
            g.drawString("in 60 seconds", 315, 175, 17);
        } else {
            switch (messageIndex) {
                case 0:
                    g.drawString("Each press of button", 315, 135, 17);
                    g.drawString("increases lean body mass on 1g.", 315, 155, 17);
                    g.drawString("Pump the muscles on that ad!", 315, 175, 17);
                    break;
                case 1:
                    g.drawString("While you're reading this,", 315, 125, 17);
                    g.drawString("zombies have already taken over", 315, 145, 17);
                    g.drawString("the world. Click on the banner,", 315, 165, 17);
                    g.drawString("you have nothing to lose!", 315, 185, 17);
                    break;
                case 2:
                    g.drawString("Free \"thank you\" for a click.", 315, 155, 17);
                    break;
                case 3:
                    g.drawString("Save Starving Developer - ", 315, 145, 17);
                    g.drawString("click on the banner!", 315, 165, 17);
                    break;
                case 4:
                    g.drawString("Ads making you sick?", 315, 145, 17);
                    g.drawString("Relax and click!", 315, 165, 17);
                    break;
                case 5:
                    g.drawString("Click on the banner, maybe", 315, 135, 17);
                    g.drawString("it will make you immortal\u2026", 315, 155, 17);
                    g.drawString("but probably not.", 315, 175, 17);
                    break;
                case 6:
                    g.drawString("It is quite possible", 315, 135, 17);
                    g.drawString("that Obama has already clicked", 315, 155, 17);
                    g.drawString("on this banner.", 315, 175, 17);
                    break;
                case 7:
                    g.drawString("By clicking on the banner", 315, 135, 17);
                    g.drawString("you help Mongolian hedgehogs", 315, 155, 17);
                    g.drawString("to spawn.", 315, 175, 17);
                    break;
                default:
                    break;
            }
        }
        adsStopButton.paint(g);
        okButton.paint(g);
        continueButton.paint(g);
        focusedItem.paint(g, 6, 7, false);
    }

    /**
     * The two counters wrap independently: 6 heads and 8 messages. The pairing therefore repeats
     * every 24 calls. For example, after 7 calls headIndex is 1 and messageIndex is 7.
     */
    public static void advanceFrame() {
        headIndex = (headIndex + 1) % 6;
        messageIndex = (messageIndex + 1) % 8;
    }

    public final void update(int event, int x, int y) {
        // The superclass handles button input first. The rectangle test that follows does not look
        // at the event kind, so any event passed in with coordinates strictly inside x 166..464
        // and y 126..194 opens the link.
        super.update(event, x, y);
        // a tap inside the banner text area opens the ad link
        if (x > 165 && x < 465 && y > 125 && y < 195) {
            ClickFeedback.play();
            AdLoader.openLink(AdLoader.getShownUrl());
        }
    }

    /**
     * Clears any underlay set by an earlier overlay call, so the screen is shown on its own.
     */
    public static AdScreen getInstance() {
        if (instance == null) {
            instance = new AdScreen();
        }
        instance.screenBehind = null;
        return instance;
    }

    /**
     * Returns the same instance as getInstance; only the backdrop differs. The head and message
     * indices are not reset.
     */
    public static AdScreen getInstanceWithOverlay(ComponentScreen screenBehind) {
        if (instance == null) {
            instance = new AdScreen();
        }
        instance.screenBehind = screenBehind;
        return instance;
    }

    /**
     * Static accessor for another screen's underlay; the result is null when the screen was
     * obtained through getInstance.
     */
    static ComponentScreen getOverlay(AdScreen screen) {
        return screen.screenBehind;
    }
}
