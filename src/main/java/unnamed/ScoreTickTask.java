/*
 * Repeating count-up for ScoreBoard. Each tick adds 5 to frame and 5 times scoreRate to
 * displayScore, plus the best and total values when the result improved. Once frame reaches
 * duration it clamps frame, puts in the exact final values from ScoreTracker and cancels its own
 * timer.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.TimedTask;

final class ScoreTickTask extends TimedTask
{
	private final ScoreBoard owner;

	ScoreTickTask(ScoreBoard owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		owner.frame += 5;
		// The cast truncates the sum, so fractions are lost each tick. For example, a rate of 2.5
		// gives 12.5, then 12, then 24.5, then 24. The final values set below correct this drift.
		owner.displayScore = (int)(owner.displayScore + owner.scoreRate * 5.0F);
		if (ScoreBoard.isImproved(owner))
		{
			// Each tick adds 5 units of rate to the accumulators. Whole units from the
			// accumulators move into bonus counts, and the fractions are dropped.
			ScoreBoard.setBestAccum(owner, ScoreBoard.getBestAccum(owner) + owner.bestRate * 5.0F);
			ScoreBoard.setTotalAccum(owner, ScoreBoard.getTotalAccum(owner) + owner.totalRate * 5.0F);
			if (ScoreBoard.getBestAccum(owner) >= 1.0)
			{
				owner.displayBest = (int)(owner.displayBest + ScoreBoard.getBestAccum(owner));
				ScoreBoard.setBestAccum(owner, 0.0F);
			}
			if (ScoreBoard.getTotalAccum(owner) >= 1.0)
			{
				owner.displayTotal = (int)(owner.displayTotal + ScoreBoard.getTotalAccum(owner));
				ScoreBoard.setTotalAccum(owner, 0.0F);
			}
		}
		// Uses >= because frame moves in steps of 5 and can pass duration. With a duration of 12,
		// frame reaches 15 and is clamped back to 12.
		if (owner.frame >= owner.duration)
		{
			owner.frame = owner.duration;
			owner.displayScore = ScoreTracker.getInstance().computeScore();
			if (ScoreBoard.isImproved(owner))
			{
				owner.displayBest = ScoreTracker.getInstance().loadBestScore();
				owner.displayTotal = ScoreTracker.getInstance().getTotalScore();
			}
			owner.indicatorIndex = 1;
			Application.canvas.repaint();
			Application.cancelInvokeLater(ScoreBoard.getTickTimerId(owner));
			ScoreBoard.setTickTimerId(owner, -1);
		}
		Application.canvas.repaint();
	}
}
