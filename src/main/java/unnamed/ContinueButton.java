/*
 * Main-menu button that plays a random sound cue, switches to the MainMenuScreen2 instance
 * obtained with true, and then releases the menu's buttons through MainMenu.releaseButtons.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class ContinueButton extends Button{
	private final MainMenu menu;
	
	ContinueButton(MainMenu menu, Bitmap normal, Bitmap pressed, Bitmap hover) {
        super(normal, pressed, null, (byte)0);
		this.menu = menu;
	}
	
	protected final void onActivate() {
		SoundManager.playRandomCue();
        Application.setScreen(MainMenuScreen2.getInstance(true));
        
        MainMenu.releaseButtons(menu);
	}
	
}
