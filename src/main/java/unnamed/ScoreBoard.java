/*
 * Builds the end-of-level popup from ScoreTracker's results: a gauge length, count-up rates for
 * best and total scores, fonts, five buttons, an optional ad banner and the first pending
 * achievement notice, all added to one HudRenderer. update and paint only forward to that
 * renderer. The constructor schedules a countdown task, and the other tasks and their timer ids
 * are reached through the static accessors. Buttons end the popup by setting
 * GameScreen2.savedState and asking the board to redraw.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Button;
import com.zaldaren.braincube2.engine.ComponentScreen;
import com.zaldaren.braincube2.engine.GameSettings;
import com.zaldaren.braincube2.engine.TimedTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Result popup over a finished level: plays the effect frames, counts the score up and shows each
 * newly unlocked achievement. Its buttons drive the play screen through GameScreen2.savedState.
 */
public final class ScoreBoard extends ComponentScreen
{
	private GameScreen2 board;
	public HudRenderer transition;
	private Button nextButton;
	private Button replayButton;
	private Button levelsButton;
	private Button shareButton;
	private Button soundButton;
	private ImageButton stepsWidget;
	public AdView adButton;
	private Font scoreFont;
	private Font movesFont;
	private Font batteryFont;
	// Level index of the play screen; 24 is the last level of a world.
	public int level;
	public int stage;
	public boolean animating;
	public int frame;
	public int duration;
	/**
	 * Not set by the constructor, so displayScore and scoreRate start at 0.
	 */
	public int displayScore;
	public float scoreRate;
	public int displayBest;
	public int displayTotal;
	public int indicatorIndex;
	public float bestRate;
	public float totalRate;
	private float bestAccum;
	private float totalAccum;
	private boolean improved;
	private int pulseInterval;
	public TimedTask animTask;
	public TimedTask pulseTask;
	public TimedTask startupTask;
	/**
	 * Each timer id is -1 until an id from Application.invokeLater is stored; the constructor
	 * fills only countdownTimerId.
	 */
	private int countdownTimerId = -1;
	private int tickTimerId = -1;
	private int pulseTimerId = -1;
	private int delayTimerId = -1;

	/**
	 * Private: instances come only from getInstance, which builds a new popup on every call and
	 * caches nothing.
	 */
	private ScoreBoard(GameScreen2 board)
	{
		this.board = board;
		this.level = board.level;
		GameImages.loadEnd();
		ScoreTracker tracker = ScoreTracker.getInstance();
		// The gauge shows 166 segments for a score of 1000, as in the level popup.
		this.duration = tracker.computeScore() * 166 / 1000;
		this.improved = tracker.improved;
		if (this.improved) {
			// The best and total scores count up from their old values to the saved ones.
			this.displayBest = tracker.previousBest;
			this.displayTotal = tracker.totalBefore;
			// For example, a score of 600 gives a duration of 99600 / 1000 = 99 in integer
			// division. An old best of 500 and a new best of 800 then give a bestRate of 300 /
			// 99.0, about 3.03 per step. The float cast keeps that fraction.
			this.bestRate = (tracker.loadBestScore() - tracker.previousBest) / (float) this.duration;
			this.totalRate = (tracker.getTotalScore() - tracker.totalBefore) / (float) this.duration;
		} else {
			this.displayBest = tracker.loadBestScore();
			this.displayTotal = tracker.getTotalScore();
		}
		// All three fonts are made once here and handed out by the static getters below.
		this.scoreFont = RandomUtil.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
		this.movesFont = RandomUtil.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		this.batteryFont = RandomUtil.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

		this.nextButton = new StartGameAction2(this, GameImages.endButtons[0][0], GameImages.endButtons[0][1], null, null);
		this.shareButton = new Button(GameImages.endButtons[1][0], GameImages.endButtons[1][1], null) {
			protected void onActivate() {
				SoundManager.playRandomCue();
				Application.setScreen(new SocialScreen(ScoreBoard.this));
			}
		};
		this.soundButton = new SoundToggleAction3(this, GameImages.endButtons[2][0], GameImages.endButtons[2][1], null, null);
		// With effects off, the button starts on its muted image pair, indices 2 and 3, in place
		// of 0 and 1. Normal and pressed both change, so the button looks muted in either state.
		if (!GameSettings.soundEffectsOn) {
			this.soundButton.setPressedSprite(GameImages.endButtons[2][3]);
			this.soundButton.setNormalSprite(GameImages.endButtons[2][2]);
		}
		this.levelsButton = new StepBackAction(this, GameImages.endButtons[3][0], GameImages.endButtons[3][1], null, null);
		this.replayButton = new StepForwardAction(this, GameImages.endButtons[4][0], GameImages.endButtons[4][1], null, null);

		// The renderer is the only holder of the widgets. A widget that is not added here is
		// neither painted nor sent events.
		this.transition = new HudRenderer(this);
		this.transition.add(this.nextButton, GameLayout.hudPositions[0][0], GameLayout.hudPositions[0][1]);
		this.transition.add(this.shareButton, GameLayout.hudPositions[1][0], GameLayout.hudPositions[1][1]);
		this.transition.add(this.soundButton, GameLayout.hudPositions[2][0], GameLayout.hudPositions[2][1]);
		this.transition.add(this.levelsButton, GameLayout.hudPositions[3][0], GameLayout.hudPositions[3][1]);
		this.transition.add(this.replayButton, GameLayout.hudPositions[4][0], GameLayout.hudPositions[4][1]);
		if (GameSettings.adsEnabled) {
			// The banner is also made the focused item, so it has the focus when ads are on.
			// adButton stays null when ads are off.
			this.focusedItem = this.adButton = new AdView();
			this.transition.add(this.adButton, 170, 310);
		}
		// The first new achievement is shown at once; the pulse task shows the rest every 3 s.
		if (!Achievements.pendingAchievements.empty()) {
			GameImages.loadAchievements();
			// pop takes the notice off the shared stack, so it is not offered again. If the stack
			// is empty, stepsWidget stays null and pulseInterval stays 0.
			this.stepsWidget = new ImageButton(((Integer) Achievements.pendingAchievements.pop()).intValue());
			this.transition.add(this.stepsWidget, GameLayout.textPositions[3][0], GameLayout.textPositions[3][1]);
			this.pulseInterval = 3000;
		}

		// All three tasks are created here, but only CountdownTask is scheduled, every 80 ms. Its
		// id goes into countdownTimerId and can be read back or replaced through the accessors
		// below.
		this.animTask = new ScoreTickTask(this);
		this.pulseTask = new StackPopTask(this);
		this.startupTask = new DelayTask(this);
		this.stage = 0;
		this.animating = true;
		this.countdownTimerId = Application.invokeLater(new CountdownTask(this), 80L, true);
	}

	public static ScoreBoard getInstance(GameScreen2 board)
	{
		return new ScoreBoard(board);
	}

	/**
	 * Events are passed to the renderer unchanged; the screen does no handling of its own.
	 */
	public final void update(int type, int x, int y)
	{
		this.transition.dispatchEvent(type, x, y);
	}

	public final void paint(Graphics g)
	{
		this.transition.paint(g);
	}

	// Controller: the play screen's redraw task acts on savedState (1 next, 2 restart, 5 levels).
	final void startGame()
	{
		GameScreen2.savedState = 1;
		// savedState is a static field, so it must be set before the redraw is scheduled. That way
		// the redraw finds the new value when it runs.
		this.board.scheduleRedraw();
	}

	// After a world's last level there is no next level: it goes on to the level grid.
	final void continueGame()
	{
		GameScreen2.savedState = 5;
		this.board.scheduleRedraw();
	}

	final void showLevels()
	{
		// Same value and effect as continueGame: both lead to the level grid.
		GameScreen2.savedState = 5;
		this.board.scheduleRedraw();
	}

	final void replayLevel()
	{
		// 2 asks the play screen to restart the current level.
		GameScreen2.savedState = 2;
		this.board.scheduleRedraw();
	}

	/**
	 * The static accessors let helper classes in the package read and set private fields.
	 * getController returns its argument unchanged.
	 */
	static ScoreBoard getController(ScoreBoard screen)
	{
		return screen;
	}

	static GameScreen2 getBoard(ScoreBoard screen)
	{
		return screen.board;
	}

	static Button getSoundButton(ScoreBoard screen)
	{
		return screen.soundButton;
	}

	static Button getNextButton(ScoreBoard screen)
	{
		return screen.nextButton;
	}

	static Button getReplayButton(ScoreBoard screen)
	{
		return screen.replayButton;
	}

	static Button getLevelsButton(ScoreBoard screen)
	{
		return screen.levelsButton;
	}

	static Button getShareButton(ScoreBoard screen)
	{
		return screen.shareButton;
	}

	static ImageButton getStepsWidget(ScoreBoard screen)
	{
		return screen.stepsWidget;
	}

	static Font getScoreFont(ScoreBoard screen)
	{
		return screen.scoreFont;
	}

	static Font getMovesFont(ScoreBoard screen)
	{
		return screen.movesFont;
	}

	static Font getBatteryFont(ScoreBoard screen)
	{
		return screen.batteryFont;
	}

	static boolean isImproved(ScoreBoard screen)
	{
		return screen.improved;
	}

	/**
	 * The accumulators are floats like bestRate and totalRate, while displayBest and displayTotal
	 * are ints. The constructor leaves the accumulators at 0.
	 */
	static float getBestAccum(ScoreBoard screen)
	{
		return screen.bestAccum;
	}

	static void setBestAccum(ScoreBoard screen, float value)
	{
		screen.bestAccum = value;
	}

	static float getTotalAccum(ScoreBoard screen)
	{
		return screen.totalAccum;
	}

	static void setTotalAccum(ScoreBoard screen, float value)
	{
		screen.totalAccum = value;
	}

	static int getPulseInterval(ScoreBoard screen)
	{
		return screen.pulseInterval;
	}

	static int getCountdownTimerId(ScoreBoard screen)
	{
		return screen.countdownTimerId;
	}

	static void resetCountdownTimerId(ScoreBoard screen, int id)
	{
		screen.countdownTimerId = id;
	}

	static int getTickTimerId(ScoreBoard screen)
	{
		return screen.tickTimerId;
	}

	static void setTickTimerId(ScoreBoard screen, int id)
	{
		screen.tickTimerId = id;
	}

	static int getPulseTimerId(ScoreBoard screen)
	{
		return screen.pulseTimerId;
	}

	static void setPulseTimerId(ScoreBoard screen, int id)
	{
		screen.pulseTimerId = id;
	}

	static int getDelayTimerId(ScoreBoard screen)
	{
		return screen.delayTimerId;
	}

	static void setDelayTimerId(ScoreBoard screen, int id)
	{
		screen.delayTimerId = id;
	}
}
