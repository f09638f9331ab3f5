package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.ComponentScreen;
import com.zaldaren.braincube2.engine.GameSettings;
import com.zaldaren.braincube2.engine.TimedTask;

/**
 * Opens the screen for a level pair; episode 24 levels 0 and 1 have dedicated screens.
 */
final class ScreenOpenTask extends TimedTask {
    int level;
    int episode;

    public ScreenOpenTask(int level, int episode, ComponentScreen screen) {
        this.level = level;
        this.episode = episode;
    }

    public final void run() {
        try {
            GameScreen2 screen = null;
            
            try {
                // Any other pair uses the general menu screen.
                if (episode == 24 && level == 0) {
                    screen = GameScreen.getInstance(level, episode);
                } else if (episode == 24 && level == 1) {
                    screen = BonusScreen.getInstance(level, episode);
                } else {
                    screen = MainMenuScreen.getInstance(level, episode);
                }
            } catch (Exception e) {
                // A failure here leaves screen null, and the calls below still receive it.
                new StringBuffer().append("Error on OpenPrevScreen - ").append(e.getMessage()).toString();
            }
            
            // Checks the -1 "no hint" marker before using the index for the hint screen.
            if (GameSettings.isNewHelpTopic(TileHintText.tileIndexMap[level][episode]) && TileHintText.tileIndexMap[level][episode] != -1) {
                Application.setScreen(LevelSelectScreen.open(screen, TileHintText.tileIndexMap[level][episode], false));
            } else if (ScreenRouter.active) {
                ScreenRouter.route(screen);
            } else {
                Application.setScreen(screen);
            }
            
            // Background music is paused after every screen switch, whichever route was taken.
            SoundManager.pauseBackground();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
