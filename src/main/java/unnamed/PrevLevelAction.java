/*
 * Browse button of the level-select popup that moves to the previous hint entry, wrapping from 0
 * to 12. It then reloads the title and body text, resets the body scroll, recomputes the tile
 * layout and requests a repaint.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class PrevLevelAction extends Button
{
    private final LevelSelectScreen owner;

    PrevLevelAction(LevelSelectScreen owner, Bitmap normal, Bitmap pressed, Bitmap extra)
    {
        super(normal, pressed, null, (byte) 0);
        this.owner = owner;
    }

    protected final void onActivate()
    {
        SoundManager.playRandomCue();
        LevelSelectScreen.decrementLevel(owner);

        // Stepping back from 0 gives -1, which wraps to the last entry, 12, matching the 13-entry
        // range used by the Next button.
        if (LevelSelectScreen.getLevelIndex(owner) < 0)
            LevelSelectScreen.setLevelIndex(owner, 12);

        LevelSelectScreen.getTitleLabel(owner).setText(TileHintText.hintTitles[LevelSelectScreen.getLevelIndex(owner)]);
        LevelSelectScreen.getSubtitleLabel(owner).setText(TileHintText.hintBodies[LevelSelectScreen.getLevelIndex(owner)]);
        LevelSelectScreen.getSubtitleLabel(owner).resetScroll(0);
        LevelSelectScreen.refreshLayout(owner);
        Application.canvas.repaint();
    }
}
