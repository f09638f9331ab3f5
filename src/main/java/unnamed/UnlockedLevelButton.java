package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.GameSettings;

/**
 * Button for a level that was playable when the grid was built.
 */
final class UnlockedLevelButton extends LevelButton {
    private final LevelSelectScreen2 owner; 
    private final int episodeIndex; 
    
    UnlockedLevelButton(LevelSelectScreen2 owner, boolean unlocked, int levelIndex, int x, int y, int episodeIndex) {
        super(true, levelIndex, x, y);
        this.owner = owner;
        this.episodeIndex = episodeIndex;
    }
    
    public final void onSelect() {
        SoundManager.playRandomCue();
        // Same gate as the locked button, so both decide from the current array.
        if ((LevelSelectScreen2.getLevelButtons(owner)[this.episodeIndex]).unlocked
                || GameSettings.levelsOpened[LevelSelectScreen2.getEpisode(owner)] == 1) {
            if (GameSettings.musicOn) {
                SoundManager.pauseBackground();
            }
            Application.setScreen(LevelScreenFactory.create(LevelSelectScreen2.getEpisode(owner), this.episodeIndex));
        }
    }
}
