/*
 * Paints the achievements background and its title at the first dialog position, then lets the
 * widget list paint its children over them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import com.zaldaren.braincube2.engine.WidgetList;

final class OverlayDrawer extends WidgetList {
    OverlayDrawer(GateScreen screen) {
    }

    public final void paint(Graphics g) {
        GameImages.achievementsBackground.draw(g, 0, 0);
        GameImages.achievementsTitle.draw(g, GameLayout.dialogPositions[0][0], GameLayout.dialogPositions[0][1]);

        super.paint(g);
    }
}
