/*
 * Paints the level-select popup: a shadow centred on the 640 by 360 screen, a row of hint tile
 * images for the current entry at y 70, then the child widgets on top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.zaldaren.braincube2.engine.WidgetList;

final class LevelSelectLayer extends WidgetList
{
    private final LevelSelectScreen owner;

    LevelSelectLayer(LevelSelectScreen owner)
    {
        this.owner = owner;
    }

    public final void paint(Graphics graphics)
    {
        GameImages.shadow.draw(graphics, (640 - GameImages.shadow.getWidth()) / 2, (360 - GameImages.shadow.getHeight()) / 2);

        // Each tile is placed i times its own width after tilesX, so three 100 px tiles with
        // tilesX 170 land at 170, 270 and 370.
        for (int i = 0; i < TileHintText.tileGroups[LevelSelectScreen.getLevelIndex(owner)].length; i++)
            GameImages.helpImages[TileHintText.tileGroups[LevelSelectScreen.getLevelIndex(owner)][i]].draw(
                    graphics,
                    LevelSelectScreen.getTilesX(owner) + i
                            * GameImages.helpImages[TileHintText.tileGroups[LevelSelectScreen.getLevelIndex(owner)][i]].getWidth(), 70);

        super.paint(graphics);
    }
}
