package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.GameHarness;
import com.zaldaren.braincube2.engine.Screen;
import com.zaldaren.braincube2.engine.TaskScheduler;

import org.junit.Test;

/** Job 21: hiding the game pauses the level and the banner requests; showing it resumes them. */
public class PauseResumeTest {
    @Test
    public void aHiddenLevelPausesAndResumesWhenShown() throws Exception {
        AdTestKit.captureOut();
        // A refresh of 1 s makes banner requests frequent enough to be counted within the sleeps
        // below.
        GameHarness.startServices("--refresh", "1");
        GameHarness.start();
        AdTestKit.openLevelGrid();
        AdTestKit.openFirstLevel();
        // An ad screen may come first; tapping its later button passes it.
        if (Application.screen instanceof AdScreen) GameHarness.tap(250, 300); // later
        GameHarness.waitFor(() -> Application.screen instanceof GameScreen2 && GameScreen2.savedState == 0);

        AdTestKit.hide();
        // Hiding sets savedState to 9, and showing puts it back to 0.
        assertEquals(9, GameScreen2.savedState); // the level's task waits
        Screen.sleep(300); // a banner request under way may end
        int requests = AdTestKit.count("banner request");
        // 1.5 s spans more than one 1 s refresh, so a loader that was not paused would have asked
        // again.
        Screen.sleep(1500);
        assertEquals("no banner requests while hidden", requests, AdTestKit.count("banner request"));

        AdTestKit.show();
        assertEquals(0, GameScreen2.savedState);
        GameHarness.waitFor(() -> AdTestKit.count("banner request") > requests);

        // the platform's startApp after a pause goes on with the level and the task queue
        Screen level = Application.screen;
        TaskScheduler queue = Application.queue;
        ((Application) Application.getInstance()).startApp();
        assertSame(level, Application.screen);
        assertSame(queue, Application.queue);
    }
}
