package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;
import com.zaldaren.braincube2.engine.Button;

/**
 * Toggles free-drag mode; the camera clamp, overlay state and retry sprite all follow the same
 * dragging flag.
 */
final class MuteToggleAction extends Button {
  private final GameScreen2 owner;

  MuteToggleAction(GameScreen2 paramGameScreen, Bitmap paramBitmap1, Bitmap paramBitmap2, Bitmap paramBitmap3, Bitmap paramBitmap4) {
    super(paramBitmap1, paramBitmap2, null);
    this.owner = paramGameScreen;
  }

  protected final void onActivate() {
    SoundManager.playRandomCue();
    GameScreen2 localGameScreen = this.owner;

    localGameScreen.dragging = (!localGameScreen.dragging);

    CameraScroller localCameraScroller = localGameScreen.player;
    boolean bool = localGameScreen.dragging;
    // While dragging, the camera is kept inside the level bounds; otherwise it may move freely.
    localCameraScroller.clamped = bool;

    // Leaving drag mode recentres the camera on the first visible sprite, if there is one.
    if (!localGameScreen.dragging) {
      localGameScreen.overlay.update(0);
      GameObject localGameObject;
      if ((localGameObject = localGameScreen.spriteList.findActive()) != null)
        localGameScreen.player.followTarget(localGameObject);
    }
    else {
      localGameScreen.overlay.update(1);
    }

    if (localGameScreen.dragging) {
      // Both sprites are set to the same image, so the button shows no pressed feedback.
      localGameScreen.retryButton.setNormalSprite(GameImages.gameViewButtons[1][1]);
      localGameScreen.retryButton.setPressedSprite(GameImages.gameViewButtons[1][1]);
    } else {
      localGameScreen.retryButton.setNormalSprite(GameImages.gameViewButtons[1][0]);
      localGameScreen.retryButton.setPressedSprite(GameImages.gameViewButtons[1][0]);
    }

    Application.canvas.repaint();
  }
}
