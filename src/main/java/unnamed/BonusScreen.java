/*
 * Builds the boss-level play screen once and reuses it: the first getInstance runs the constructor
 * and later ones run startLevel. Both load the current episode's background and the turbo images,
 * then reset, redraw and update the overlay.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Bitmap;
import javax.microedition.lcdui.Graphics;

/**
 * Singleton play screen of the turbine boss level; like GameScreen, later requests reuse the
 * instance through startLevel.
 */
public final class BonusScreen extends GameScreen2 {
    private static BonusScreen instance;

    private BonusScreen(int episode, int index) {
        super(episode, index);
        // Built from the episode field, not the parameter: episode 2 loads
        // /img/backgrounds/background_2.jpg.
        inputHandler = new Bitmap(new StringBuffer().append("/img/backgrounds/background_").append(this.episode).append(".jpg").toString());
        GameImages.loadTurbo();
        overlay = new GameScreenPainter(this);
        overlay.add(menuButton, GameLayout.bubblePositions[4][0], GameLayout.bubblePositions[4][1]);
        overlay.add(retryButton, GameLayout.bubblePositions[5][0], GameLayout.bubblePositions[5][1]);
        // Centres the focused item along the bottom of a 640 by 360 layout.
        overlay.add(focusedItem, (640 - focusedItem.getWidth()) / 2, 360 - focusedItem.getHeight());
        overlay.reset();
        scheduleRedraw();
        overlay.update(0);
    }

    public final void paint(Graphics g) {
        overlay.paint(g);
    }

    public static BonusScreen getInstance(int episode, int level) {
        if (instance == null) {
            instance = new BonusScreen(episode, level);
        } else {
            instance.startLevel(episode, level);
        }
        return instance;
    }

    protected final void startLevel(int episode, int level) {
        // super.startLevel runs first, so the episode field already holds the new episode when the
        // path is built.
        super.startLevel(episode, level);
        inputHandler = new Bitmap(new StringBuffer().append("/img/backgrounds/background_").append(this.episode).append(".jpg").toString());
        GameImages.loadTurbo();
        overlay.reset();
        scheduleRedraw();
        overlay.update(0);
    }
}
