package unnamed;

import com.zaldaren.braincube2.engine.GameSettings;

public final class ScoreTracker
{
  private static ScoreTracker instance;
  private int collectedCount = 0;
  private int retries = 0;
  private int levelMoves;
  private int score;
  private int bestSteps;
  private int bestScore;
  private int totalScore;
  private int levelRow;
  private int levelCol;
  public boolean improved;
  public int previousBest;
  public int totalBefore;

  public static ScoreTracker getInstance()
  {
    if (instance == null) {
      instance = new ScoreTracker();
    }

    return instance;
  }

  /**
   * The load result is discarded here; the loaders below read it again on demand.
   */
  public final void setLevel(int j, int k)
  {
    this.levelRow = j;
    this.levelCol = k;
    GameSettings.loadLevelScore(this.levelRow, this.levelCol);
  }

  public final int loadBestSteps()
  {
    this.bestSteps = GameSettings.loadLevelScore(this.levelRow, this.levelCol)[0];
    return this.bestSteps;
  }

  public final int getCollected() {
    return this.collectedCount;
  }

  public final void incrementCollected() {
    this.collectedCount += 1;
  }

  public final int getRetries() {
    return this.retries;
  }

  public final void incrementRetries() {
    this.retries += 1;
  }

  /**
   * Example: 4 moves gives backSteps=(200+150)/4=87 by integer division. The base then uses
   * 900-348=552 scaled by minMoves*1.5 over collected+0.5*minMoves. Each retry adds backSteps, and
   * the total is capped at 1000. With no moves, backSteps is 0.
   */
  public final int computeScore()
  {
    this.levelMoves = Level.getInstance().batCount;

    int backSteps = this.levelMoves == 0 ? 0 : (200 + (this.levelMoves - 1) * 50) / this.levelMoves;

    // The divisor is zero when nothing was collected and minMoves is 0.
    this.score = (int)(100.0D + (900 - backSteps * this.levelMoves) * Level.getInstance().minMoves * 1.5D / (this.collectedCount + 0.5D * Level.getInstance().minMoves));

    this.score += backSteps * this.retries;

    if (this.score > 1000) this.score = 1000;
    return this.score;
  }

  private int loadBestScore()
  {
    this.bestScore = GameSettings.loadLevelScore(this.levelRow, this.levelCol)[1];
    return this.bestScore;
  }

  /**
   * Slot [1] holds the stored retries and slot [0] the best score. Retries above the stored value
   * are added to the battery total as the difference only.
   */
  public final void saveResult()
  {
    int l;
    if (this.retries > loadBestScore())
    {
      GameSettings.setTotalBatteries(GameSettings.getTotalBatteries() + (this.retries - loadBestScore()));
      if (computeScore() > loadBestSteps()) {
        if (loadBestSteps() > 0)
        {
          Achievements.unlock(Achievements.ACH_OVERACHIEVER, 1);
        }
        this.previousBest = this.bestSteps;
        this.totalBefore = getTotalScore();
        l = this.totalBefore;
        // The total swaps the old best for the new score, so replaying a level never counts it
        // twice.
        l = l - this.bestSteps;
        l += this.score;
        GameSettings.setTotalScore(l);
        this.bestSteps = this.score;
        GameSettings.saveLevelScore(this.levelRow, this.levelCol, this.score, this.retries, Level.getInstance().batCount);
        this.improved = true;
      }
      else
      {
        if (loadBestSteps() > 0)
        {
          Achievements.unlock(Achievements.ACH_OVERACHIEVER, 1);
        }
        // The retry count is raised while the previous best score is kept.
        GameSettings.saveLevelScore(this.levelRow, this.levelCol, loadBestSteps(), this.retries, Level.getInstance().batCount);

        this.improved = true;
      }
    }
    else {
      if (computeScore() > loadBestSteps())
      {
        if (loadBestSteps() > 0)
        {
          Achievements.unlock(Achievements.ACH_OVERACHIEVER, 1);
        }
        this.previousBest = this.bestSteps;
        this.totalBefore = getTotalScore();
        l = this.totalBefore;
        l = l - this.bestSteps;
        l += this.score;
        GameSettings.setTotalScore(l);
        this.bestSteps = this.score;
        GameSettings.saveLevelScore(this.levelRow, this.levelCol, this.score, loadBestScore(), Level.getInstance().batCount);

        this.improved = true;
      }
      else
      {
        this.improved = false;
      }
    }
  }

  public final int getTotalScore()
  {
    this.totalScore = GameSettings.getTotalScore();
    return this.totalScore;
  }

  public final void reset() {
    this.collectedCount = 0;
    this.score = 0;
    this.retries = 0;
  }
}
