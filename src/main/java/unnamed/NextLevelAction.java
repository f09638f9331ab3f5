/*
 * Browse button of the level-select popup that moves to the next hint entry, wrapping from 12 back
 * to 0. It then reloads the title and body text, resets the body scroll, recomputes the tile
 * layout and asks the canvas to repaint.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class NextLevelAction extends Button
{
    private final LevelSelectScreen owner;

    NextLevelAction(LevelSelectScreen owner, Bitmap normal, Bitmap pressed, Bitmap disabled)
    {
        super(normal, pressed, null, (byte) 0);
        this.owner = owner;
    }

    protected final void onActivate()
    {
        SoundManager.playRandomCue();
        LevelSelectScreen.incrementLevel(owner);

        // Entries run from 0 to 12, so stepping on from 12 gives 13, which wraps to 0; this bound
        // must match the wrap to 12 in the Prev button.
        if (LevelSelectScreen.getLevelIndex(owner) >= 13)
            LevelSelectScreen.setLevelIndex(owner, 0);

        LevelSelectScreen.getTitleLabel(owner).setText(TileHintText.hintTitles[LevelSelectScreen.getLevelIndex(owner)]);
        LevelSelectScreen.getSubtitleLabel(owner).setText(TileHintText.hintBodies[LevelSelectScreen.getLevelIndex(owner)]);
        LevelSelectScreen.getSubtitleLabel(owner).resetScroll(0);
        LevelSelectScreen.refreshLayout(owner);
        Application.canvas.repaint();
    }
}
