/*
 * Level button first built as unlocked. Selecting it plays a sound cue, then opens the level
 * through LevelScreenFactory, pausing music first when it is on. It does so only if the screen's
 * current button at this index is flagged unlocked or the episode's levelsOpened entry is 1. The
 * flag is checked again because updateButtons can reset this same object to locked on a later
 * visit.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.GameSettings;

final class UnlockedLevelButton extends LevelButton {
    private final LevelSelectScreen2 owner; 
    private final int levelIndex; 
    
    UnlockedLevelButton(LevelSelectScreen2 owner, boolean unlocked, int index, int batteries, int timeBonus, int levelIndex) {
        super(true, index, batteries, timeBonus);
        this.owner = owner;
        this.levelIndex = levelIndex;
    }
    
    public final void onSelect() {
        SoundManager.playRandomCue();
        if ((LevelSelectScreen2.getLevelButtons(owner)[this.levelIndex]).unlocked
                || GameSettings.levelsOpened[LevelSelectScreen2.getEpisode(owner)] == 1) {
            if (GameSettings.musicOn) {
                SoundManager.pauseBackground();
            }
            Application.setScreen(LevelScreenFactory.create(LevelSelectScreen2.getEpisode(owner), this.levelIndex));
        }
    }
}
