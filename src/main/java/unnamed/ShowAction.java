package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

/**
 * Button that switches the owning map's board into mode 1 and starts a repeating tick.
 */
final class ShowAction extends Button {
  private final LevelMap owner;

  ShowAction(LevelMap map, Bitmap normal, Bitmap pressed, Bitmap secondaryNormal, Bitmap secondaryPressed) {
    super(normal, pressed, null);
    this.owner = map;
  }

  protected final void onActivate() {
    SoundManager.playRandomCue();
    // Marks the map busy before the timer starts so input is held off while ticking.
    this.owner.transitioning = true;
    this.owner.overlay.update(1);
    Application.canvas.repaint();
    // Repeats repaintTask every 80 ms; the handle is stored on the map so it can be stopped later.
    LevelMap.setRedrawTaskId(this.owner, Application.invokeLater(this.owner.repaintTask, 80L, true));
    GameScreen2.savedState = 0;
  }
}
