/*
 * Timed task that prepares the screen for an episode and level and then shows it. Level 24 goes to
 * GameScreen in episode 0 or BonusScreen in episode 1. Every other level uses MainMenuScreen, and
 * each is reused through its getInstance. The chosen screen is shown by one of three routes, then
 * background music is paused.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.ComponentScreen;
import com.zaldaren.braincube2.engine.GameSettings;
import com.zaldaren.braincube2.engine.TimedTask;

/**
 * Opens the screen for a level; level 24 of episodes 0 and 1 has dedicated screens.
 */
final class ScreenOpenTask extends TimedTask {
    int episode;
    int level;

    public ScreenOpenTask(int episode, int level, ComponentScreen screen) {
        this.episode = episode;
        this.level = level;
    }

    public final void run() {
        try {
            GameScreen2 screen = null;
            
            try {
                // Any other level uses the general menu screen.
                if (level == 24 && episode == 0) {
                    screen = GameScreen.getInstance(episode, level);
                } else if (level == 24 && episode == 1) {
                    screen = BonusScreen.getInstance(episode, level);
                } else {
                    screen = MainMenuScreen.getInstance(episode, level);
                }
            } catch (Exception e) {
                new StringBuffer().append("Error on OpenPrevScreen - ").append(e.getMessage()).toString();
            }
            
            // The hint screen is shown only when the index from tileIndexMap is not -1 and is
            // reported as a new help topic; it wraps the chosen screen and passes false.
            if (GameSettings.isNewHelpTopic(TileHintText.tileIndexMap[episode][level]) && TileHintText.tileIndexMap[episode][level] != -1) {
                Application.setScreen(LevelSelectScreen.open(screen, TileHintText.tileIndexMap[episode][level], false));
            } else if (ScreenRouter.active) {
                ScreenRouter.route(screen);
            } else {
                Application.setScreen(screen);
            }
            
            SoundManager.pauseBackground();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
