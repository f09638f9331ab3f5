/*
 * Runs one played level. The constructor and startLevel load the shared Level, load its effects,
 * place a starting Piece in the SpriteList singleton, aim the CameraScroller at the active sprite
 * and reset the score fields. Touch input goes through update, which either pans the camera while
 * dragging or turns a press, move and release into a swipe direction exposed through
 * getSwipeDirection. Redraws are queued through scheduleRedraw, and the static accessors read or
 * clear the queued task id. Each of the four exit methods calls stopAll before switching screens,
 * which cancels the redraw task and releases the shared singletons.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;
import com.zaldaren.braincube2.engine.ComponentScreen;
import com.zaldaren.braincube2.engine.GameSettings;
import com.zaldaren.braincube2.engine.TimedTask;
import com.zaldaren.braincube2.engine.WidgetList;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GameScreen2 extends ComponentScreen {
	int episode;
	int level;
	public Level background;
	public CameraScroller player;
	public SpriteList spriteList;
	WidgetList overlay;
	public Bitmap inputHandler;
	private TimedTask redrawTask;
	private int redrawTaskId;
	/**
	 * Set by scheduleRedraw and cleared by stopAll. It is volatile so that writes are seen across
	 * threads.
	 */
	volatile boolean redrawPending;
	/**
	 * Fixed at 80 in the constructor and read only through getFrameDelay.
	 */
	private long frameDelay;
	public long elapsedTime;
	boolean dragging;
	/**
	 * Static value: 0 after a level loads, -1 after stopAll, and 9 while the screen is
	 * deactivated.
	 */
	public static int savedState;
	/**
	 * -1 means a press with no move yet, -2 means a move happened, and 0 to 3 is a swipe
	 * recognised on release.
	 */
	private int swipeDirection;
    private int dragStartX;
    private int dragStartY;
    public String scoreText;
    public static int scoreUnits;
    public int difficulty;
    private int frameCounter;
    private int animFrame;
    /**
     * Points at the screen most recently constructed or restarted through startLevel.
     */
    public static GameScreen2 current;
    public Font hudFont;
    GameTimer hud;
    Button menuButton;
    Button retryButton;
    private TimedTask swipeTask;
	
	protected GameScreen2(int episode, int levelIndex) {
		this.redrawTaskId = -1;
		this.redrawPending = false;
        this.frameDelay = 80;
        this.swipeDirection = -1;
		this.episode = episode;
		this.level = levelIndex;
        // loadLevel must run first, because the next line reads background.tileTypeFlags, which it
        // sets.
        loadLevel(this.episode, level);
		GameImages.loadEffects(this.episode, background.tileTypeFlags); 
		dragging = false;
		spriteList = SpriteList.getInstance(); 
		player = CameraScroller.getInstance();
		ScoreTracker.getInstance().setLevel(this.episode, level);
		// addPiece needs the spriteList and background assigned above. followActiveSprite then
		// finds the piece that addPiece made active.
		addPiece();
		followActiveSprite();
		savedState = 0;
		frameCounter = 0;
		animFrame = 0;
		current = this;
		difficulty = Level.getInstance().batCount;
		scoreText = "0";
		scoreUnits = 0;
		hudFont = RandomUtil.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD | Font.STYLE_ITALIC, 16);
		menuButton = new OpenMenuAction(this, GameImages.gameViewButtons[0][0], GameImages.gameViewButtons[0][1], null, null);
		// Both bitmaps are gameViewButtons[1][0], so the pressed look matches the normal one.
		retryButton = new MuteToggleAction(this, GameImages.gameViewButtons[1][0], GameImages.gameViewButtons[1][0], null, null);
		hud = new ToggleStateAction(this); 
		focusedItem = new AdView();
		redrawTask = new GameTimerTask(this);
		swipeTask = new HudUpdater(this);
	}
	
	public final void drawBackground(Graphics g) {
		if (background != null) {
			background.render(g);
		} 
	}
	
	/**
	 * Advances one frame every effectAnimation[episode][1] calls, wrapping at
	 * effectAnimation[episode][0] frames.
	 */
	public final void drawAnimation(Graphics g) {
		// Example with effectAnimation[episode] = {4, 3}: frameCounter reaches 3 on every third
		// call, so the frame steps 0→1 on call 3, 1→2 on call 6, and wraps 3→0 on call 12.
		frameCounter++;
		if (frameCounter >= GameLayout.effectAnimation[episode][1]) {
			frameCounter = 0;
			animFrame++; 
			if (animFrame >= GameLayout.effectAnimation[episode][0]) {
				animFrame = 0;
			}
		}
		
		GameImages.effectImages[animFrame].draw(g, GameLayout.effectPositions[episode][0], GameLayout.effectPositions[episode][1]);
	}
	
	private void loadLevel(int episode, int levelIndex) {
		// Every GameScreen2 loads into the same Level singleton rather than a fresh object.
		background = Level.getInstance(); 
		background.loadLevel(episode, levelIndex);
	}
	
	private void addPiece() {
		// The piece starts at the level's start cell and is activated so that followActiveSprite
		// can find it. It then begins its drop-in with sound 4.
		Piece piece = new Piece(background.startX, background.startY, 0);
		piece.activate(true); 
		spriteList.add(piece); 
		piece.startDropIn();
		SoundManager.playSound(4);
	}
	
	private void followActiveSprite() {
		GameObject active; 
		if ((active = spriteList.findActive()) != null) {
			player.followTarget(active);
		}
	}
	
	public final void onLevelComplete() {
		// The moves, batteries and hint count are read before stopAll, because stopAll resets the
		// ScoreTracker and releases the level whose hints are read here.
		Hashtable params = new Hashtable();
		params.put("MOVES", String.valueOf(ScoreTracker.getInstance().getMoves()));
		params.put("BATTERIES", String.valueOf(ScoreTracker.getInstance().getBatteries()));
		params.put("HINTS", String.valueOf(background.hints.count));
		// Numbered from 1: level 4 gives "LEVEL_5_".
		String eventName = "LEVEL_" + (level + 1) + "_EPISODE_" + (episode + 1) + "_COMPLETED";
		
		AnalyticsAgent.logEventWithParams(eventName, params);

		stopAll();
		Application.setScreen(LevelScreenFactory.create(episode, level + 1));
	}
	
	/**
	 * Any exception from switching screens or starting the music is dropped. stopAll has already
	 * run, so the level is released either way.
	 */
	public void onBack() {
		stopAll();
		try {
			Application.setScreen(ScreenTransition.create(InfoScreen.getInstance()));
	        if (GameSettings.musicOn) {
		        SoundManager.playBackground();
		    }
		} catch(Exception exception) {
		}		
	}
	
	/**
	 * Clears redrawPending and the task id so that scheduleRedraw can queue again later. It then
	 * releases the level, clears the sprites, and resets the camera and score.
	 */
	private void stopAll() {
		this.redrawPending = false;
		Application.cancelInvokeLater(redrawTaskId);
        redrawTaskId = -1;
        
        if (background != null) {
            background.release();
        }
        
        if (spriteList != null) {
        	spriteList.clear();
        }
        
        if (player != null) {
        	player.reset();
        }
        
        ScoreTracker.getInstance().reset();
        
        savedState = -1;
	} 
    
	/**
	 * Events 2 and 3 are a press and a move; any other event ends a touch. While dragging, a move
	 * pans the camera and goes to ComponentScreen.update instead of the overlay. Otherwise a press
	 * records the start point, a move only marks -2 and returns before the overlay, and any other
	 * event classifies the swipe. Every path that does not return reaches overlay.dispatchEvent.
	 */
	public final void update(int event, int x, int y) {
		if (this.dragging) {
			if (event == 2) {
				this.dragStartX = x;
				this.dragStartY = y;
			}
			
			if (event == 3) {
				int deltaX = x - this.dragStartX;
				int deltaY = y - this.dragStartY;
				CameraScroller camera = player;
				// Example: with scrollX at 100, a 15-pixel move right gives newScrollX 115, which
				// is kept only if it passes the bounds test below.
				int newScrollX = camera.scrollX + deltaX;
				int newScrollY = camera.scrollY + deltaY;
				
				// Scroll only within the level bounds, unless the camera is not clamped
				if (newScrollX <= 320 && newScrollX >= GameLayout.scrollMargins[0] - (GameLayout.sliderOffsets[0][0] * Level.getInstance().columns + GameLayout.sliderOffsets[0][1] * Level.getInstance().rows) && newScrollY <= 180 - GameLayout.sliderOffsets[1][0] * Level.getInstance().columns - GameLayout.scrollMargins[1] && newScrollY >= GameLayout.scrollMargins[2] - (GameLayout.sliderOffsets[1][1] * Level.getInstance().rows - 90) || !camera.clamped) {
					camera.scrollX = newScrollX;
					camera.scrollY = newScrollY;
				}

				// Resetting the start point on each move makes every delta relative to the
				// previous move, not to the original press.
				this.dragStartX = x;
				this.dragStartY = y;
				super.update(3, x, y); 
				return;
			}
		} else {
			if (event == 2) {
				this.dragStartX = x;
				this.dragStartY = y;
				this.swipeDirection = -1;
			} else if (event == 3) {
				this.swipeDirection = -2;
				return;
			} else {
				// Derive the swipe direction from the drag distance
				if (swipeDirection == -2) {
					if (x - this.dragStartX > 10 && y - this.dragStartY < -3) {
						this.swipeDirection = 1;
					} else  if (x - this.dragStartX < -10 && y - this.dragStartY > 3) {
						this.swipeDirection = 3;
					} else if (y - this.dragStartY < -10 && x - this.dragStartX < -3) {
						this.swipeDirection = 0;
					} else if (y - this.dragStartY > 10 && x - this.dragStartX > 3) {
						this.swipeDirection = 2;
					}
					
					Application.invokeLater(swipeTask);
				}
				
				this.dragStartY = y;
				this.dragStartX = x;
			}
		}
		overlay.dispatchEvent(event, x, y);
	}
	
	public final void scheduleRedraw() {
		// Queues a task only when none is queued, so repeated calls never stack tasks. The id
		// stays set until clearRedrawTaskId or stopAll puts it back to -1.
		if (redrawTaskId == -1 && !redrawPending) {
			this.redrawPending = true;
			redrawTaskId = Application.invokeLater(redrawTask, 80, true);
		} 
	}
    
    public void restartLevel() { 
		try{
			// Sleeps 100 ms on the calling thread before tearing down the level.
			Thread.sleep(100);
		}catch(InterruptedException e) {
			e.printStackTrace();
		}
		stopAll();
		try {
			// A fresh screen is built for the same episode and level. Exceptions from setScreen
			// are dropped.
			Application.setScreen(LevelScreenFactory.create(episode, level));
		} catch(Exception exception) {
		}
	}

	public void showLevelSelect() {
		stopAll(); 
		try {
			// The current level index is passed as the selector's second argument.
			LevelSelectScreen2 levelSelect =  LevelSelectScreen2.getInstance(episode, level); 
			// When the game has not been rated, the selector is shown behind RatingScreen.
			if (GameSettings.rated == false) {
				Application.setScreen(RatingScreen.getInstance(levelSelect));
			} else {
				Application.setScreen(levelSelect);
			}
			

            if (GameSettings.musicOn) {
            	SoundManager.playBackground();
            }
            return;
		} catch (Exception ex) {
        }
	}
	
	/**
	 * Stores the static savedState in focusIndex and sets it to 9. onActivate copies focusIndex
	 * back, restoring the value held before deactivation.
	 */
	public final void onDeactivate() {
		this.focusIndex = savedState;
		savedState = 9;
	}
	
	public final void onActivate() {
		savedState = this.focusIndex;
	}
	
	public void paint(Graphics g) {
		// Only the overlay is painted here; the background and the animation have their own
		// methods.
		this.overlay.paint(g);
	}
	
	/**
	 * Reloads a level into this existing screen with the same steps as the constructor. It also
	 * zeroes elapsedTime and calls hud.reset instead of creating new widgets and tasks.
	 */
	protected void startLevel(int episode, int levelIndex) {
		this.elapsedTime = 0; 
		this.episode = episode;
		this.level = levelIndex;
        loadLevel(this.episode, level);
		GameImages.loadEffects(this.episode, background.tileTypeFlags); 
		dragging = false;
		spriteList = SpriteList.getInstance(); 
		player = CameraScroller.getInstance();
		ScoreTracker.getInstance().setLevel(this.episode, level);
		addPiece();
		followActiveSprite();
		savedState = 0;
		frameCounter = 0;
		animFrame = 0;
		current = this;
		difficulty = Level.getInstance().batCount;
		scoreText = "0";
		scoreUnits = 0;
		hud.reset();
	}
	
	static long getFrameDelay(GameScreen2 instance) {
        return instance.frameDelay;
    }
	
	static int getRedrawTaskId(GameScreen2 instance) {
        return instance.redrawTaskId;
    }

    /**
     * The second argument is not read, and the result is always -1.
     */
    static int clearRedrawTaskId(GameScreen2 instance, int unused) {
        instance.redrawTaskId = -1;
        return -1;
    }
    
    static int getSwipeDirection(GameScreen2 instance) {
    	return instance.swipeDirection;
    }
}
