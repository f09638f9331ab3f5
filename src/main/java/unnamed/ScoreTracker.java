package unnamed;

import com.zaldaren.braincube2.engine.GameSettings;

public final class ScoreTracker
{
  private static ScoreTracker instance;
  private int moves = 0;
  private int batteries = 0;
  private int levelBatteries;
  private int score;
  private int bestScore;
  private int bestBatteries;
  private int totalScore;
  private int world;
  private int level;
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
  public final void setLevel(int world, int level)
  {
    this.world = world;
    this.level = level;
    GameSettings.loadLevelScore(this.world, this.level);
  }

  public final int loadBestScore()
  {
    this.bestScore = GameSettings.loadLevelScore(this.world, this.level)[0];
    return this.bestScore;
  }

  public final int getMoves() {
    return this.moves;
  }

  public final void incrementMoves() {
    this.moves += 1;
  }

  public final int getBatteries() {
    return this.batteries;
  }

  public final void incrementBatteries() {
    this.batteries += 1;
  }

  /**
   * Example: 4 batteries give pointsPerBattery=(200+150)/4=87 by integer division. The base then
   * uses 900-348=552 scaled by minMoves*1.5 over moves+0.5*minMoves. Each collected battery adds
   * pointsPerBattery, and the total is capped at 1000. With no batteries, pointsPerBattery is 0.
   */
  public final int computeScore()
  {
    this.levelBatteries = Level.getInstance().batCount;

    int pointsPerBattery = this.levelBatteries == 0 ? 0 : (200 + (this.levelBatteries - 1) * 50) / this.levelBatteries;

    // The divisor is zero when no move was made and minMoves is 0.
    this.score = (int)(100.0D + (900 - pointsPerBattery * this.levelBatteries) * Level.getInstance().minMoves * 1.5D / (this.moves + 0.5D * Level.getInstance().minMoves));

    this.score += pointsPerBattery * this.batteries;

    if (this.score > 1000) this.score = 1000;
    return this.score;
  }

  private int loadBestBatteries()
  {
    this.bestBatteries = GameSettings.loadLevelScore(this.world, this.level)[1];
    return this.bestBatteries;
  }

  /**
   * Slot [1] holds the stored batteries and slot [0] the best score. Batteries above the stored
   * value are added to the battery total as the difference only.
   */
  public final void saveResult()
  {
    int total;
    if (this.batteries > loadBestBatteries())
    {
      GameSettings.setTotalBatteries(GameSettings.getTotalBatteries() + (this.batteries - loadBestBatteries()));
      if (computeScore() > loadBestScore()) {
        if (loadBestScore() > 0)
        {
          Achievements.unlock(Achievements.ACH_OVERACHIEVER, 1);
        }
        this.previousBest = this.bestScore;
        this.totalBefore = getTotalScore();
        total = this.totalBefore;
        // The total swaps the old best for the new score, so replaying a level never counts it
        // twice.
        total = total - this.bestScore;
        total += this.score;
        GameSettings.setTotalScore(total);
        this.bestScore = this.score;
        GameSettings.saveLevelScore(this.world, this.level, this.score, this.batteries, Level.getInstance().batCount);
        this.improved = true;
      }
      else
      {
        if (loadBestScore() > 0)
        {
          Achievements.unlock(Achievements.ACH_OVERACHIEVER, 1);
        }
        // The battery count is raised while the previous best score is kept.
        GameSettings.saveLevelScore(this.world, this.level, loadBestScore(), this.batteries, Level.getInstance().batCount);

        this.improved = true;
      }
    }
    else {
      if (computeScore() > loadBestScore())
      {
        if (loadBestScore() > 0)
        {
          Achievements.unlock(Achievements.ACH_OVERACHIEVER, 1);
        }
        this.previousBest = this.bestScore;
        this.totalBefore = getTotalScore();
        total = this.totalBefore;
        total = total - this.bestScore;
        total += this.score;
        GameSettings.setTotalScore(total);
        this.bestScore = this.score;
        GameSettings.saveLevelScore(this.world, this.level, this.score, loadBestBatteries(), Level.getInstance().batCount);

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
    this.moves = 0;
    this.score = 0;
    this.batteries = 0;
  }
}
