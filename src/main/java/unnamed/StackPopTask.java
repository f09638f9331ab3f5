package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.TimedTask;

import java.util.EmptyStackException;

final class StackPopTask extends TimedTask
{
	private final ScoreBoard owner;

	StackPopTask(ScoreBoard owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		int state;
		try
		{
			// Shows pending achievements one per tick; an empty stack ends the sequence.
			state = ((Integer)Achievements.pendingAchievements.pop()).intValue();
			ScoreBoard.getStepsWidget(owner).setState(state);
		}
		catch (EmptyStackException e)
		{
			// The stack timer id is set to 0 before it is read for cancelling, so the call cancels
			// id 0, and the reset then goes to the pulse timer id.
			ScoreBoard.setStackTimerId(owner, 0);
			ScoreBoard.getStepsWidget(owner).setEnabled(false);
			Application.cancelInvokeLater(ScoreBoard.getStackTimerId(owner));
			ScoreBoard.setPulseTimerId(owner, -1);
		}
		Application.canvas.repaint();
	}
}
