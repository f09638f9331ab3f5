/*
 * Timed task that repaints the application canvas each time it runs; the screen argument is
 * ignored.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.TimedTask;

final class RepaintTask extends TimedTask {
    RepaintTask(LevelSelectScreen2 unused) {
    }
    
    public final void run() {
        Application.canvas.repaint();
    }
}
