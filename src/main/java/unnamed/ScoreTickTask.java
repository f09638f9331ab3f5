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
		// Each tick advances the frame and score by 5 units. When duration is reached, the exact
		// final values are set and the timer is cancelled.
		owner.frame += 5;
		owner.displayScore = ((int)(owner.displayScore + owner.scoreRate * 5.0F));
		if (ScoreBoard.isAccelerating(owner))
		{
			// Each tick adds 5 units of velocity to the accumulators. Whole units from the
			// accumulators move into bonus counts, and the fractions are dropped.
			ScoreBoard.setAccumX(owner, ScoreBoard.getAccumX(owner) + owner.velocityX * 5.0F);
			ScoreBoard.setAccumY(owner, ScoreBoard.getAccumY(owner) + owner.velocityY * 5.0F);
			if (ScoreBoard.getAccumX(owner) >= 1.0)
			{
				owner.bonusMoves = ((int)(owner.bonusMoves + ScoreBoard.getAccumX(owner)));
				ScoreBoard.setAccumX(owner, 0.0F);
			}
			if (ScoreBoard.getAccumY(owner) >= 1.0)
			{
				owner.bonusBatteries = ((int)(owner.bonusBatteries + ScoreBoard.getAccumY(owner)));
				ScoreBoard.setAccumY(owner, 0.0F);
			}
		}
		if (owner.frame >= owner.duration)
		{
			owner.frame = owner.duration;
			owner.displayScore = ScoreTracker.getInstance().computeScore();
			if (ScoreBoard.isAccelerating(owner))
			{
				owner.bonusMoves = ScoreTracker.getInstance().loadBestSteps();
				owner.bonusBatteries = ScoreTracker.getInstance().getTotalScore();
			}
			owner.indicatorIndex = 1;
			Application.canvas.repaint();
			Application.cancelInvokeLater(ScoreBoard.getTickTimerId(owner));
			ScoreBoard.setTickTimerId(owner, -1);
		}
		Application.canvas.repaint();
	}
}
