/*
 * About-screen container that clears a 640×360 area to black and draws the about background. It
 * writes the owner's version text with anchor 17 (TOP | HCENTER), so the text is centred on x 320.
 * It then paints its child widgets on top.
 */
package unnamed;

import com.zaldaren.braincube2.engine.WidgetList;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class SplashPanel extends WidgetList {
	private final MainMenu owner;
	SplashPanel(MainMenu menu) {
		this.owner = menu;
	}
	
	public final void paint(Graphics g) {
		g.setColor(0);
        g.fillRect(0, 0, 640, 360);
        GameImages.aboutBackground.draw(g, 0, 0); 
        g.setColor(0xFFFFFF);

        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString(MainMenu.getVersionText(this.owner), 320, 44, 17);

        super.paint(g);
	}
	
	
}
