/*
 * Timer task that steps a ScoreBoard's stage and repaints; on reaching stage 3 it stops the
 * animation, holds the stage at 2 and cancels its own timer.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.TimedTask;

final class DelayTask extends TimedTask
{
	private final ScoreBoard owner;

	DelayTask(ScoreBoard owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		owner.stage += 1;
		if (owner.stage == 3)
		{
			owner.animating = false;
			owner.stage = 2;
			Application.cancelInvokeLater(ScoreBoard.getDelayTimerId(owner));
			ScoreBoard.setDelayTimerId(owner, -1);
		}
		Application.canvas.repaint();
	}
}
