/*
 * Runs the game as a MIDlet and gives the rest of the code static access to the canvas, the
 * current screen, the task queue and the screen size. The constructor builds the full-screen
 * canvas. The first startApp starts the task queue and the canvas, reads the size and shows the
 * splash screen; later calls only show the canvas again. setScreen swaps screens. activate and
 * deactivate turn music, sound effects, the AnalyticsAgent session and the canvas on and off
 * together, while the invokeLater methods forward tasks to the queue, which exists only after the
 * first startApp.
 */
package com.zaldaren.braincube2.engine;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AdLoader;
import unnamed.AdScreen;
import unnamed.AnalyticsAgent;
import unnamed.GameScreen;
import unnamed.GameScreen2;
import unnamed.InfoScreen;
import unnamed.LevelMap;
import unnamed.LevelSelectScreen;
import unnamed.ScoreBoard;
import unnamed.SoundManager;
import unnamed.SplashScreen;

public class Application extends MIDlet {
    public static TaskScheduler queue;
    private static Application instance;
    public static GameCanvas canvas;
    public static Screen screen;
    public static int screenWidth;
    public static int screenHeight;
    public static GameSettings dataManager;
    public static boolean isForeground = false;
    public static AdLoader adHandler;
    /**
     * Set on the first startApp so that later calls skip setup.
     */
    private boolean started;

    public Application() {
        instance = this;
        canvas = new GameCanvas();
        canvas.setFullScreenMode(true);
    }

    public void startApp() {
        // After a pause the platform calls startApp again: the game goes on with its screen and
        // task queue, and the canvas's showNotify resumes it.
        if (started) {
            Display.getDisplay(this).setCurrent(canvas);
            return;
        }
        started = true;
        queue = new TaskScheduler(this);
        queue.start();
        canvas.setFullScreenMode(true);
        canvas.start();
        Display.getDisplay(this).setCurrent(canvas);
        // Width and height are read only after the canvas is current and a 50 ms pause has passed.
        Screen.sleep(50L);
        screenWidth = canvas.getWidth();
        screenHeight = canvas.getHeight();
        // Width is always the shorter side: a 640x360 canvas gives screenWidth 360 and
        // screenHeight 640.
        if (screenHeight < screenWidth) {
            screenWidth = canvas.getHeight();
            screenHeight = canvas.getWidth();
        }
        isForeground = true;
        AnalyticsAgent.startSession(this,"YOUR_ANALYTICS_KEY");
        screen = new SplashScreen();
        canvas.repaint();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        GameSettings.resetGameSpeed();
        if (SoundManager.initialized) {
            SoundManager.dispose();
        }
        AnalyticsAgent.endSession();
        canvas.stop();
    }

    /**
     * The old screen's onExit runs before it is replaced; passing null clears the screen without a
     * repaint.
     */
    public static void setScreen(Screen newScreen) {
        if (screen != null)
            screen.onExit();
        screen = newScreen;
        if (newScreen != null)
            canvas.repaint();
    }

    public static Screen getScreen() {
        return screen;
    }

    public static void activate() {
        // Background music is resumed on all screens except these, where only a level select screen opened from the menu resumes it
        if (screen instanceof LevelSelectScreen || screen instanceof GameScreen2 || screen instanceof AdScreen || screen instanceof ScoreBoard || screen instanceof LevelMap || screen instanceof InfoScreen || screen instanceof SplashScreen) {
            if (screen instanceof LevelSelectScreen) {
                if (((LevelSelectScreen) screen).fromMenu && GameSettings.musicOn) {
                    SoundManager.playBackground();
                }
            }
        } else if (GameSettings.musicOn) {
            SoundManager.playBackground();
        }
        // Sound effects resume only on game screens and, when SoundManager is muted, on the level
        // map.
        if (screen instanceof GameScreen && GameSettings.soundEffectsOn) {
            SoundManager.startIdleLoop();
        }
        if (screen instanceof LevelMap && GameSettings.soundEffectsOn && SoundManager.muted) {
            SoundManager.startIdleLoop();
        }
        // The current screen must be a ComponentScreen, or this cast throws ClassCastException.
        if (screen != null)
            ((ComponentScreen)screen).onActivate();
        AnalyticsAgent.startSession(instance,"YOUR_ANALYTICS_KEY");
        isForeground = true;

        canvas.start();
    }

    public static void deactivate() {
        // Background music is not paused while a GameScreen2 is showing.
        if (!(screen instanceof GameScreen2) && GameSettings.musicOn)
            SoundManager.pauseBackground();
        if (screen != null)
            ((ComponentScreen)screen).onDeactivate();
        if (GameSettings.soundEffectsOn)
            SoundManager.stopAll();
        AnalyticsAgent.pauseSession();
        canvas.stop();
        isForeground = false;
    }

    public static void quit() {
        // Cleanup runs before the platform is told the MIDlet has ended.
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }

    public static MIDlet getInstance() {
        return instance;
    }

    public static void invokeLater(TimedTask task) {
        // queue is created by the first startApp; calling these before then throws
        // NullPointerException.
        queue.post(task);
    }

    /**
     * The returned id is what cancelInvokeLater takes.
     */
    public static int invokeLater(TimedTask task, long delay, boolean repeating) {
        return queue.postDelayed(task, delay, repeating);
    }

    public static void invokeAndWait(TimedTask task) {
        queue.postAndWait(task);
    }

    public static void cancelInvokeLater(int taskId) {
        queue.cancel(taskId);
    }
}
