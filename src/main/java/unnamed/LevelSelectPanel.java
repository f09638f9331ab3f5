/*
 * Widget container for the level selector. paint draws the background, the selection image, the
 * "Total score:" label and the score, then the child widgets on top through super.paint. update
 * ignores its argument and moves the first NUM_SCORES level buttons to their cellPositions
 * entries. Fonts, positions and text come from the owning LevelSelectScreen2.
 */
package unnamed;

import com.zaldaren.braincube2.engine.GameSettings;
import com.zaldaren.braincube2.engine.WidgetList;

import javax.microedition.lcdui.Graphics;

final class LevelSelectPanel extends WidgetList {
    private final LevelSelectScreen2 owner;
    
    LevelSelectPanel(LevelSelectScreen2 screen) {
        this.owner = screen;
    }
    
    public final void paint(Graphics g) {
        GameImages.levelSelectorBackground.draw(g, 0, 0); 
        GameImages.levelSelectorSelect.draw(g, GameLayout.cellPositions[26][0],
                GameLayout.cellPositions[26][1]);
        g.setColor(0xCBF6);
        g.setFont(this.owner.labelFont);
        // Anchor 20 is TOP | LEFT, so labelX and scoreX are left edges that the screen computed to
        // right-align both strings. Column 0 of rows 27 and 28 is used as the y coordinate.
        g.drawString("Total score:", LevelSelectScreen2.getLabelX(this.owner), GameLayout.cellPositions[27][0], 20);
        g.setFont(this.owner.scoreFont);
        g.drawString(LevelSelectScreen2.getScoreText(this.owner), LevelSelectScreen2.getScoreX(this.owner), GameLayout.cellPositions[28][0], 20);
        super.paint(g); 
    }
    
    public final void update(int state) {
        for (int i = 0; i < GameSettings.NUM_SCORES; i++) {
            LevelSelectScreen2.getLevelButtons(this.owner)[i].setPosition(GameLayout.cellPositions[i][0],
                    GameLayout.cellPositions[i][1]); 
        }
    }
}
