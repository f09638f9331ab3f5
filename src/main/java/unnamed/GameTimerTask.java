/*
 * Repeating task driven by GameScreen2.savedState. In state 0 it repaints and adds the frame delay
 * to elapsedTime. States 1, 2, 3, 5 and 6 clear redrawPending and go to level completion, restart,
 * level select or the score board. While redrawPending is false it cancels its own timer.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.TimedTask;

final class GameTimerTask extends TimedTask
{
	private final GameScreen2 owner;

	GameTimerTask(GameScreen2 owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		switch (GameScreen2.savedState)
		{
			case 0:
				Application.canvas.repaint();
				break;
			case 3:
			case 1:
				owner.redrawPending = false;
				owner.onLevelComplete();
				break;
			case 2:
				owner.redrawPending = false;
				owner.restartLevel();
				break;
			case 5:
				owner.redrawPending = false;
				owner.showLevelSelect();
				break;
			case 6:
				owner.redrawPending = false;
				ScoreTracker.getInstance().saveResult();
				try
				{
					Application.setScreen(ScoreBoard.getInstance(GameScreen2.current));
				}
				catch (Exception e) {}
				break;
			// State 7 turns into 8 and then into 0 one tick later. elapsedTime already grows on
			// the tick that sets 0.
			case 8:
				GameScreen2.savedState = 0;
				break;
			case 7:
				GameScreen2.savedState = 8;
				break;
			// Blocks the timer thread for one second, then falls through to case 4, which does
			// nothing.
			case 9:
				try
				{
					Thread.sleep(1000L);
				}
				catch (Exception e) {}
			case 4:
		}
		if (GameScreen2.savedState == 0) {
			owner.elapsedTime += GameScreen2.getFrameDelay(owner);
		}
		if (!owner.redrawPending)
		{
			Application.cancelInvokeLater(GameScreen2.getRedrawTaskId(owner));
			GameScreen2.clearRedrawTaskId(owner, -1);
		}
	}
}
