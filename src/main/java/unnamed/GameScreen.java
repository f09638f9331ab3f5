/*
 * Singleton level screen that loads the episode background and the magnet images, and sets a
 * camera offset that follows the active sprite. It builds a background overlay holding the menu,
 * retry and focused widgets. The first getInstance call constructs it. Later calls reuse the
 * instance and only rerun the per-level setup through startLevel, which keeps the widgets already
 * added to the overlay. Both paths end with reset, scheduleRedraw and update(0) in that order.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Bitmap;
import javax.microedition.lcdui.Graphics;

public final class GameScreen extends GameScreen2 {
    private static GameScreen instance;

    private GameScreen(int episode, int index) {
        super(episode, index);
        // The background path comes from the episode field; for example, episode 0 gives
        // /img/backgrounds/background_0.jpg.
        inputHandler = new Bitmap(new StringBuffer().append("/img/backgrounds/background_").append(this.episode).append(".jpg").toString());
        GameImages.loadMagnet();
        CameraScroller.getInstance().setOffset(GameLayout.velocities[0], GameLayout.velocities[1]);
        CameraScroller.getInstance().followTarget(SpriteList.getInstance().findActive());
        overlay = new BackgroundLayer(this);
        overlay.add(menuButton, GameLayout.bubblePositions[4][0], GameLayout.bubblePositions[4][1]);
        overlay.add(retryButton, GameLayout.bubblePositions[5][0], GameLayout.bubblePositions[5][1]);
        // The focused item is centred on the 640-pixel width, with its bottom edge resting on y
        // 360.
        overlay.add(focusedItem, (640 - focusedItem.getWidth()) / 2, 360 - focusedItem.getHeight());
        overlay.reset();
        scheduleRedraw();
        overlay.update(0);
    }

    public final void onBack() {
        super.onBack();
    }

    public final void paint(Graphics g) {
        overlay.paint(g);
    }

    /**
     * There is one shared instance, so a later call with new arguments restarts that same screen
     * on the new level instead of building another.
     */
    public static GameScreen getInstance(int episode, int level) {
        if (instance == null) {
            instance = new GameScreen(episode, level);
        } else {
            instance.startLevel(episode, level);
        }
        return instance;
    }

    protected final void startLevel(int episode, int level) {
        super.startLevel(episode, level);
        inputHandler = new Bitmap(new StringBuffer().append("/img/backgrounds/background_").append(this.episode).append(".jpg").toString());
        GameImages.loadMagnet();
        CameraScroller.getInstance().setOffset(GameLayout.velocities[0], GameLayout.velocities[1]);
        CameraScroller.getInstance().followTarget(SpriteList.getInstance().findActive());
        overlay.reset();
        scheduleRedraw();
        overlay.update(0);
    }
}
