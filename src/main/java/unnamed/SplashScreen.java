/*
 * Shows a splash image during startup. initialize loads the settings, the sounds, the ad assets
 * when ads are enabled, and the game view images. It then opens the main menu, or the rating popup
 * over the menu when the app is not yet rated and the launch count is above 1. Any exception is
 * printed and no screen change is made.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.ComponentScreen;
import com.zaldaren.braincube2.engine.GameSettings;

import javax.microedition.lcdui.Graphics;

public final class SplashScreen extends ComponentScreen
{
	private Bitmap splashImage;

	public SplashScreen()
	{
		splashImage = new Bitmap("/img/splash.jpg");
		Application.invokeLater(new RunTask(this));
	}

	static void initialize(SplashScreen screen) {
		try {
			new GameSettings();
			SoundManager.init();
			SoundManager.loadAll();
			if (GameSettings.adsEnabled)
			{
				AdAssets.loadImages();
				Application.adHandler = new AdLoader();
				Application.adHandler.start();
				AdView.resetImage();
			}
			GameImages.loadGameView();
			MainMenuScreen2 mainMenu = MainMenuScreen2.getInstance(true);
			int launchCount = GameSettings.incrementLaunchCount();
			if ((!GameSettings.rated) && (launchCount > 1)) {
				Application.setScreen(RatingScreen.getInstance(mainMenu));
			} else {
				Application.setScreen(mainMenu);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final void paint(Graphics g)
	{
		splashImage.draw(g, 0, 0);
	}
}
