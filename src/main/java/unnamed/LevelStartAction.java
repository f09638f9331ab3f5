/*
 * Map button that opens the level-select popup over the map, preselecting the hint entry mapped to
 * the map's current world and level. A mapping of -1 means the level has no entry, and the popup
 * then opens on entry 0.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class LevelStartAction extends Button
{
    private final LevelMap map;

    LevelStartAction(LevelMap map, Bitmap normal, Bitmap pressed, Bitmap extra1, Bitmap extra2)
    {
        super(normal, pressed, null);
        this.map = map;
    }

    protected final void onActivate()
    {
        SoundManager.playRandomCue();
        if (TileHintText.tileIndexMap[map.worldIndex][map.levelIndex] != -1)
            Application.setScreen(LevelSelectScreen.open(map, TileHintText.tileIndexMap[map.worldIndex][map.levelIndex], true));
        else
            Application.setScreen(LevelSelectScreen.open(map, 0, true));
    }
}
