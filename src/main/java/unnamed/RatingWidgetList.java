package unnamed;

import com.zaldaren.braincube2.engine.WidgetList;

import javax.microedition.lcdui.Graphics;

/**
 * Paints the popup shadow and the rating image under the rating popup's widgets.
 */
final class RatingWidgetList extends WidgetList {
   private final RatingScreen owner;

   RatingWidgetList(RatingScreen owner) {
      this.owner = owner;
   }

   public final void paint(Graphics g) {
      // Centred on the 640x360 screen, and drawn before super.paint so the widgets sit on top.
      GameImages.shadow.draw(g, (640 - GameImages.shadow.getWidth()) / 2, (360 - GameImages.shadow.getHeight()) / 2);
      GameImages.rateImage.draw(g, (640 - GameImages.rateImage.getWidth()) / 2, 40);
      super.paint(g);
   }
}
