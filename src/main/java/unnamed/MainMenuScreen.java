/*
 * Singleton level screen built like GameScreen, but it uses a GameViewLayer overlay that also
 * carries the HUD widget, and it loads no magnet images and sets up no camera. The first
 * getInstance call constructs it. Later calls reuse the instance and run startLevel, which reloads
 * the episode background and reinitialises the overlay in the same reset, scheduleRedraw,
 * update(0) order.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Bitmap;
import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen extends GameScreen2 {
    private static MainMenuScreen instance;

    private MainMenuScreen(int episode, int level) {
        super(episode, level);
        inputHandler = new Bitmap(new StringBuffer().append("/img/backgrounds/background_").append(this.episode).append(".jpg").toString());
        overlay = new GameViewLayer(this);
        overlay.add(menuButton, GameLayout.bubblePositions[4][0], GameLayout.bubblePositions[4][1]);
        overlay.add(retryButton, GameLayout.bubblePositions[5][0], GameLayout.bubblePositions[5][1]);
        overlay.add(hud, GameLayout.bubblePositions[6][0], GameLayout.bubblePositions[6][1]);
        // Centred on the 640-pixel width with its bottom edge at y 360, matching GameScreen's
        // placement.
        overlay.add(focusedItem, (640 - focusedItem.getWidth()) / 2, 360 - focusedItem.getHeight());
        overlay.reset();
        scheduleRedraw();
        overlay.update(0);
    }

    public final void paint(Graphics g) {
        overlay.paint(g);
    }

    public static MainMenuScreen getInstance(int episode, int level) {
        if (instance == null) {

            instance = new MainMenuScreen(episode, level);
        } else {
            instance.startLevel(episode, level);
        }
        return instance;
    }

    protected final void startLevel(int episode, int level) {
        super.startLevel(episode, level);
        inputHandler = new Bitmap(new StringBuffer().append("/img/backgrounds/background_").append(this.episode).append(".jpg").toString());
        overlay.reset();
        scheduleRedraw();
        overlay.update(0);
    }
}
