/*
 * Timed task that, on each run, advances the game screen's background by the current swipe
 * direction. It then copies the move count into scoreText and the battery count into scoreUnits.
 */
package unnamed;

import com.zaldaren.braincube2.engine.TimedTask;

final class HudUpdater extends TimedTask
{
    private final GameScreen2 screen;

    HudUpdater(GameScreen2 screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        int backgroundSwipe = GameScreen2.getSwipeDirection(screen);
        screen.background.update(backgroundSwipe);
        screen.scoreText = String.valueOf(ScoreTracker.getInstance().getMoves());
        GameScreen2.scoreUnits = ScoreTracker.getInstance().getBatteries();
    }
}
