/*
 * Holds the achievement ids, a title and description row per id, and a stack of ids unlocked but
 * not yet shown. unlock asks GameSettings to record the id, always passing 1 as the second
 * argument whatever value is given. Only when that call returns true is the id pushed onto
 * pendingAchievements.
 */
package unnamed;

import com.zaldaren.braincube2.engine.GameSettings;

import java.util.Stack;

/**
 * Achievement ids 0..15 index achievementText; ACH_MAX_ID is 17, the count. Slot 16 has no text:
 * it counts the levels scored 1000, and its icon is the locked rows' placeholder.
 */
public final class Achievements {
	public static int ACH_MAX_ID = 17;
	
	public static int ACH_SCORE_10000 = 0;
	public static int ACH_SCORE_25000 = 1;
	public static int ACH_SCORE_40000 = 2;
	public static int ACH_PERFECTIONIST = 3;
	public static int ACH_OBSESSIVE = 4;
	public static int ACH_FIRST_BATTERY = 5;
	public static int ACH_10_BATTERIES = 6;
	public static int ACH_20_BATTERIES = 7;
	public static int ACH_HINT = 8;
	public static int ACH_SHARING = 9;
	public static int ACH_OVERACHIEVER = 10;
	public static int ACH_BOSS_ONE = 11;
	public static int ACH_BOSS_TWO = 12;
	public static int ACH_SPRING = 13;
	public static int ACH_CLOCK = 14;
	public static int ACH_TRIPLE_RIDE = 15;
	public static int ACH_WIND_PROOF = 16;

	
	/**
	 * Raw Stack of boxed ids. Ids are pushed only in unlock, one for each call where GameSettings
	 * reported success.
	 */
	public static Stack pendingAchievements = new Stack();
	
	/**
	 * Each row is {title, description}, indexed by achievement id.
	 */
	public static String[][] achievementText = {
		{"I just scored! ", "Get a score of 10,000"},
		{"Scored again!", "Get a total score of 25,000"},
		{"I'm a scoring machine!", "Get a score of 40,000"},
		{"Perfectionist", "Get a score of 1,000 in a single level"},
		{"Obsessive Compulsive", "Get a score of 1,000 in 3 different levels"},
		{"Ooh, shiny!", "Collect a battery"},
		{"All mine!", "Collect 10 batteries"},
		{"The collector", "Collect 20 batteries"},
		{"Help please", "Use a hint"},
		{"Sharing is caring", "Share results with a friend"},
		{"Overachiever", "Pass a level again to get a better score"},
		{"Demagnetized", "Kill the first boss"},
		{"Wind proof", "Pass the second boss"},
		{"Falling down but rising up", "Flip on a spring 10 times in the same level"},
		{"Clock Master","Turn the Arrow panel 360 degrees"},
		{"Triple ride", "Rode the same Arrow 3 times"},
	};
	
	/**
	 * The id is boxed as an Integer because the raw Stack holds objects.
	 */
	public static void unlock(int achievementID, int value) {
		if (GameSettings.unlockAchievement(achievementID, 1)) {
			 pendingAchievements.push(new Integer(achievementID));
		}
	}
}
