/*
 * Repeating task that pops one pending achievement per run and sets it as the state of the score
 * board's steps widget, then repaints. The stack is shared through Achievements and drained from
 * the top.
 */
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
			state = ((Integer)Achievements.pendingAchievements.pop()).intValue();
			ScoreBoard.getStepsWidget(owner).setState(state);
		}
		catch (EmptyStackException e)
		{
			// Hides the notice and cancels this repeating task before its id is reset.
			ScoreBoard.getStepsWidget(owner).setEnabled(false);
			Application.cancelInvokeLater(ScoreBoard.getPulseTimerId(owner));
			ScoreBoard.setPulseTimerId(owner, -1);
		}
		Application.canvas.repaint();
	}
}
