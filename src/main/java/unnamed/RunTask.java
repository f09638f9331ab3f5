package unnamed;

import com.zaldaren.braincube2.engine.TimedTask;

/**
 * Task that runs SplashScreen.initialize for its owner.
 */
final class RunTask extends TimedTask
{
  private final SplashScreen owner;

  RunTask(SplashScreen splashScreen)
  {
    this.owner = splashScreen;
  }

  /**
   * Delegates to the static SplashScreen.initialize, which receives the owner captured at
   * construction.
   */
  public final void run()
  {
    SplashScreen.initialize(owner);
  }
}
