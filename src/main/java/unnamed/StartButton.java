/*
 * Button on LevelMap. When activated it plays a random cue, marks the map as transitioning and
 * switches its overlay to state 1. It then starts repaintTask every 80 ms, with the map keeping
 * the timer id, and starts the map's animation.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

final class StartButton extends Button
{
	private final LevelMap owner;

	StartButton(LevelMap owner, Bitmap normal, Bitmap pressed, Bitmap disabled, Bitmap focused)
	{
		super(normal, pressed, null);
		this.owner = owner;
	}

	protected final void onActivate()
	{
		SoundManager.playRandomCue();
		owner.transitioning = true;
		owner.overlay.update(1);
		Application.canvas.repaint();
		LevelMap.setRedrawTaskId(owner, Application.invokeLater(owner.repaintTask, 80L, true));
		LevelMap.getAnimation(owner).start();
	}
}
