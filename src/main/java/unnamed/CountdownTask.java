/*
 * Timer task that steps a ScoreBoard's intro stage and repaints. On reaching stage 3 it holds the
 * stage at 2, ends the intro, starts animTask repeating every 50 ms, and pulseTask every 3000 ms
 * when a pulse interval is set, then cancels its own timer.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.TimedTask;

final class CountdownTask extends TimedTask
{
	private final ScoreBoard owner;

	CountdownTask(ScoreBoard owner)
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
			Application.canvas.repaint();
			// For example, a score of 500 over a duration of 100 gives a rate of 5 per frame unit.
			owner.scoreRate = ScoreTracker.getInstance().computeScore() / owner.duration;
			owner.indicatorIndex = 1;
			ScoreBoard.setTickTimerId(owner, Application.invokeLater(owner.animTask, 50L, true));
			if (ScoreBoard.getPulseInterval(owner) != 0)
			{
				ScoreBoard.setPulseTimerId(owner, Application.invokeLater(owner.pulseTask, 3000L, true));
			}
			Application.cancelInvokeLater(ScoreBoard.getCountdownTimerId(owner));
			ScoreBoard.resetCountdownTimerId(owner, -1);
		}
		Application.canvas.repaint();
	}
}
