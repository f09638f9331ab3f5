/*
 * Paints the level selector background at the origin, a second background 80 pixels to the right,
 * and then the child widgets on top.
 */
package unnamed;

import com.zaldaren.braincube2.engine.WidgetList;

import javax.microedition.lcdui.Graphics;

final class OverlayScreen extends WidgetList {

   OverlayScreen(SocialScreen screen) {
   }

   public final void paint(Graphics g) {
      GameImages.levelSelectorBackground.draw(g, 0, 0);
      GameImages.fbTwitterBackground.draw(g, 80, 0);
      super.paint(g);
   }
}
