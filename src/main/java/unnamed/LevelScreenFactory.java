package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.ComponentScreen;

import javax.microedition.lcdui.Graphics;

/**
 * Shown while a level loads: ScreenOpenTask builds the level's play screen on the task thread and
 * then shows it (through its help popup or the ad screen when due).
 */
public final class LevelScreenFactory extends ComponentScreen {

    private LevelScreenFactory(int world, int level) {
        // The build is queued from the constructor, so each create queues one more.
        Application.invokeLater(new ScreenOpenTask(world, level, this));
    }

    public static LevelScreenFactory create(int world, int level) {
        return new LevelScreenFactory(world, level);
    }

    public final void paint(Graphics g) {
        // The splash covers the screen on every paint until the task shows the play screen.
        GameImages.splash.draw(g, 0, 0);
    }
}
