package unnamed;

import com.zaldaren.braincube2.engine.TimedTask;

/**
 * Timed task that moves the background by the swipe direction and refreshes the score and retry
 * counts.
 */
final class HudUpdater extends TimedTask
{
    private final GameScreen2 screen;

    HudUpdater(GameScreen2 screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        GameScreen2 gameScreen2 = screen;
        int backgroundSwipe = GameScreen2.getSwipeDirection(screen);
        GameScreen2 self = gameScreen2;
        gameScreen2.background.update(backgroundSwipe);
        self.scoreText = String.valueOf(ScoreTracker.getInstance().getCollected());
        GameScreen2.scoreUnits = ScoreTracker.getInstance().getRetries();
    }
}
