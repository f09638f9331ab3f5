/*
 * Level button first built as locked. Selecting it plays a sound cue. Only if the screen's current
 * button at this index is flagged unlocked, or the episode's levelsOpened entry is 1, does it
 * pause music when music is on and open that level. The flag is looked up through the screen
 * because updateButtons may reset this same object to unlocked.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.GameSettings;

final class LockedLevelButton extends LevelButton {
    private final int level;
    private final LevelSelectScreen2 owner; 
    
    LockedLevelButton(LevelSelectScreen2 owner, boolean unlocked, int levelIndex, int batteries, int timeBonus, int level) {
        super(false, levelIndex, batteries, timeBonus);
        this.owner = owner;
        this.level = level;
    }
    
    public final void onSelect() {
        SoundManager.playRandomCue();
        if ((LevelSelectScreen2.getLevelButtons(owner)[this.level]).unlocked
                || GameSettings.levelsOpened[LevelSelectScreen2.getEpisode(owner)] == 1) {
            if (GameSettings.musicOn) {
                SoundManager.pauseBackground();
            }

            Application.setScreen(LevelScreenFactory.create(LevelSelectScreen2.getEpisode(owner), this.level));
        }
    }
}
