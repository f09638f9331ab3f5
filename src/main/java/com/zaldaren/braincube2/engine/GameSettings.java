/*
 * Holds the game's persistent settings and progress in static fields, backed by an AppSettings
 * store that the constructor loads. An instance must therefore be created before any static method
 * touches store. Setters replace a key by remove then put and commit at once, while level scores,
 * the total score and total batteries live only in the store and are read back on request. Help
 * topics, achievements and opened episodes are saved as numbers, each followed by an underscore.
 * Reaching score or battery thresholds unlocks achievements through Achievements, and enough
 * batteries enable episode 2.
 */
package com.zaldaren.braincube2.engine;

import java.util.Vector;

import unnamed.AnalyticsAgent;
import unnamed.Achievements;
import unnamed.GameLayout;

public final class GameSettings {

    /**
     * Number of level slots loadWorldScores reads per world; it also bounds the fallback battery
     * sum.
     */
    public final static int
            NUM_SCORES = 25;

    public static boolean
            soundEffectsOn,
            musicOn,
            rated,
            adsEnabled,
            episode2Enabled;

    public static int[]
            achievements;
    public static int[]
            levelsOpened;

    /**
     * Mirrors the NumberOfLaunches key; incrementLaunchCount keeps the field and the key in step.
     */
    private static int launchCount;

    /**
     * Help topic ids already recorded, in the order added; it can hold duplicates because
     * addHelpTopic doesn't check.
     */
    private static Vector helpDialogs;

    /**
     * Created and loaded only in the constructor, and every static method dereferences it.
     */
    private static AppSettings store;

    /**
     * Loads the store, resets every field to its default, then overwrites the defaults with stored
     * values. The order matters because loadSettings fills the arrays that initState allocates.
     */
    public GameSettings() {
        store = new AppSettings();
        store.load("0xeeafc181d54b4c2eL");

        initState();
        loadSettings();
    }

    private static void initState() {
        soundEffectsOn = true;
        musicOn = true;

        launchCount = 0;

        rated = false;

        helpDialogs = new Vector();

        adsEnabled = true;
        episode2Enabled = false;

        // One progress value per achievement id; 0 means not yet unlocked, which unlockAchievement
        // relies on.
        achievements = new int[Achievements.ACH_MAX_ID];
        for (int i = 0; i < Achievements.ACH_MAX_ID; ++i) {
            achievements[i] = 0;
        }

        // One open flag per episode, 1 meaning all its levels are opened; the length of 3 bounds
        // the episodes openLevel accepts.
        levelsOpened = new int[3];
        for (int i = 0; i < 3; ++i) {
            levelsOpened[i] = 0;
        }
    }

    /**
     * Reads each known key if present and casts it to the type its setter stores. Any parse or
     * cast failure jumps to the catch, so keys after the failing one keep their defaults. It
     * returns true in every case.
     */
    private static boolean loadSettings() {
        try {
            if (store.contains("SoundEffectsState")) {
                soundEffectsOn = ((Boolean) (store.get("SoundEffectsState"))).booleanValue();
            }
            if (store.contains("SoundMusicState")) {
                musicOn = ((Boolean) (store.get("SoundMusicState"))).booleanValue();

            }
            if (store.contains("SoundLevel")) {
                // the stored level is parsed but not used
                Integer.parseInt(store.get("SoundLevel").toString());
            }
            if (store.contains("NumberOfLaunches")) {
                launchCount = Integer.parseInt(store.get("NumberOfLaunches").toString());
            }
            if (store.contains("isRated")) {
                rated = ((Boolean) store.get("isRated")).booleanValue();
            }
            if (store.contains("HelpDialogInfo")) {
                String str;
                str = store.get("HelpDialogInfo").toString();
                // topics are stored as "id_id_..._"
                for (int i = 0; i < str.length(); ) {
                    int start;
                    start = i;
                    i = str.indexOf("_", i);
                    // For "3_7_" the loop reads 3 from the span 0 to 1, skips the underscore at 1,
                    // then reads 7 from 2 to 3 and stops at length 4. A string without a trailing
                    // underscore makes indexOf return -1, so substring throws and the load ends.
                    int dialog = Integer.valueOf(str.substring(start, i)).intValue();
                    helpDialogs.addElement(new Integer(dialog));
                    i++;
                }
            }
            if (store.contains("isAdsEnable")) {
                adsEnabled = ((Boolean) store.get("isAdsEnable")).booleanValue();
            }
            if (store.contains("episode2Enable")) {
                episode2Enabled = ((Boolean) store.get("episode2Enable")).booleanValue();
            }
            // Checked after the stored flag, so a total already at or past the threshold enables
            // and persists episode 2 even when the flag is absent.
            if (!episode2Enabled && (getTotalBatteries() >= GameLayout.singleOffset[0])) {
                enableEpisode2();
            }


            if (store.contains("achievements")) {
                String str;
                str = store.get("achievements").toString();
                // Entries fill achievements from index 0 in order; more entries than ACH_MAX_ID
                // throw, and the catch ends the load.
                for (int i = 0, str_idx = 0; str_idx < str.length(); ) {
                    int start;
                    start = str_idx;
                    str_idx = str.indexOf("_", str_idx);
                    achievements[i] = Integer.valueOf(str.substring(start, str_idx)).intValue();
                    str_idx++;
                    i++;
                }
            }

            if (store.contains("levelsOpenIndicator")) {
                String str;
                str = store.get("levelsOpenIndicator").toString();
                // Same format and parsing as achievements, one entry per episode.
                for (int i = 0, str_idx = 0; str_idx < str.length(); ) {
                    int start;
                    start = str_idx;
                    str_idx = str.indexOf("_", str_idx);
                    levelsOpened[i] = Integer.valueOf(str.substring(start, str_idx)).intValue();
                    str_idx++;
                    i++;
                }
            }

        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Returns NUM_SCORES rows of score, batteries and time bonus, with missing levels left at
     * zero. A malformed entry throws, and the catch returns the rows read so far; later rows stay
     * zero from the array's allocation.
     */
    public static int[][] loadWorldScores(int world) {
        int[][] score = new int[NUM_SCORES][3];
        try {
            for (int level = 0; level < NUM_SCORES; ++level) {

                if (store.contains("w_" + world + "_l_" + level)) {
                    String str;

                    // stored as "score:batteries-timebonus"
                    str = store.get("w_" + world + "_l_" + level).
                            toString();
                    // For "800:3-120", p1 is 3 and p2 is 5, giving 800, 3 and 120.
                    int p1 = str.indexOf(":");
                    int p2 = str.indexOf("-");

                    score[level][0] = Integer.parseInt(str.substring(0, p1));
                    score[level][1] = Integer.parseInt(str.substring(p1 + 1, p2));
                    score[level][2] = Integer.parseInt(str.substring(p2 + 1, str
                            .length()));
                } else {

                    score[level][0] = 0;
                    score[level][1] = 0;
                    score[level][2] = 0;

                }
            }

        } catch (Exception e) {
        }
        return score;
    }

    /**
     * Parses the same way as one row of loadWorldScores but has no catch, so a malformed entry
     * throws to the caller.
     */
    public static int[] loadLevelScore(int world, int level) {
        int[] score = new int[3];

        if (store.contains("w_" + world + "_l_" + level)) {
            String str;

            str = store.get("w_" + world + "_l_" + level).
                    toString();
            int p1 = str.indexOf(":");
            int p2 = str.indexOf("-");

            score[0] = Integer.parseInt(str.substring(0, p1));
            score[1] = Integer.parseInt(str.substring(p1 + 1, p2));
            score[2] = Integer.parseInt(str.substring(p2 + 1, str
                    .length()));
        } else {

            score[0] = 0;
            score[1] = 0;
            score[2] = 0;

        }

        return score;

    }

    /**
     * Overwrites the level's entry in every case, even with a lower score. Each save with a score
     * of exactly 1000 increments the ACH_WIND_PROOF counter directly, and the save that brings it
     * to 3 unlocks ACH_OBSESSIVE.
     */
    public static void saveLevelScore(int world, int level, int score, int batteries, int timebonus) {
        if (store.contains("w_" + world + "_l_" + level)) {
            store.remove("w_" + world + "_l_" + level);
        }

        String str = "" + score + ":" + batteries + "-" + timebonus;

        store.put("w_" + world + "_l_" + level, str);
        store.commit();

        if (score == 1000) {
            ++achievements[Achievements.ACH_WIND_PROOF];

            if (achievements[Achievements.ACH_WIND_PROOF] == 3) {
                Achievements.unlock(Achievements.ACH_OBSESSIVE, 1);
            }

            Achievements.unlock(Achievements.ACH_PERFECTIONIST, 1);
        }
    }

    /**
     * Returns 0 when no total was saved; a non-numeric stored value throws.
     */
    public static int getTotalScore() {
        int score = 0;

        if (store.contains("totalScore")) {
            score = Integer.parseInt(store.get("totalScore").toString());
        }

        return score;
    }

    /**
     * Thresholds are checked independently, so a total of 30000 requests both the 10000 and the
     * 25000 unlocks on every call.
     */
    public static void setTotalScore(int score) {
        if (store.contains("totalScore")) {
            store.remove("totalScore");
        }

        store.put("totalScore", new Integer(score));
        store.commit();

        if (score >= 10000)
            Achievements.unlock(Achievements.ACH_SCORE_10000, 1);

        if (score >= 25000)
            Achievements.unlock(Achievements.ACH_SCORE_25000, 1);

        if (score >= 40000)
            Achievements.unlock(Achievements.ACH_SCORE_40000, 1);
    }

    /**
     * Prefers the stored total. Without one it sums the battery column of world 0's levels, so
     * levels holding 3 and 2 give 5.
     */
    public static int getTotalBatteries() {
        int batteries = 0;

        if (store.contains("totalBatteries")) {
            batteries = Integer.parseInt(store.get("totalBatteries").toString
                    ());
        } else {
            int[][] levelScores = loadWorldScores(0);
            for (int level = 0; level < NUM_SCORES; ++level) {
                if (levelScores[level][1] == 0) {
                    continue;
                }

                batteries += levelScores[level][1];
            }
        }

        return batteries;
    }

    /**
     * Enables episode 2 on every call whose total reaches GameLayout.singleOffset[0], then unlocks
     * the battery achievements by threshold the same way setTotalScore does.
     */
    public static void setTotalBatteries(int batteries) {
        if (store.contains("totalBatteries")) {
            store.remove("totalBatteries");
        }

        store.put("totalBatteries", new Integer(batteries));
        store.commit();

        if (batteries >= GameLayout.singleOffset[0]) {
            enableEpisode2();
        }

        if (batteries > 0)
            Achievements.unlock(Achievements.ACH_FIRST_BATTERY, 1);

        if (batteries >= 10)
            Achievements.unlock(Achievements.ACH_10_BATTERIES, 1);

        if (batteries >= 20)
            Achievements.unlock(Achievements.ACH_20_BATTERIES, 1);
    }

    /**
     * Increments the count loaded at startup, persists it and returns the new value, which is 1
     * when no count was stored.
     */
    public static int incrementLaunchCount() {
        ++launchCount;
        if (store.contains("NumberOfLaunches")) {
            store.remove("NumberOfLaunches");
        }
        store.put("NumberOfLaunches", new Integer(launchCount));
        store.commit();
        return launchCount;
    }

    public static void setSoundEffectsOn(boolean state) {
        if (store.contains("SoundEffectsState")) {
            store.remove("SoundEffectsState");
        }
        store.put("SoundEffectsState", new Boolean(state));
        soundEffectsOn = state;
        store.commit();

    }

    public static void setSoundMusicOn(boolean state) {
        if (store.contains("SoundMusicState")) {
            store.remove("SoundMusicState");
        }
        store.put("SoundMusicState", new Boolean(state));
        musicOn = state;
        store.commit();
    }

    public static void setRated() {
        rated = true;
        if (store.contains("isRated")) {
            store.remove("isRated");
        }

        store.put("isRated", new Boolean(rated));
        store.commit();
    }

    /**
     * Linear search of helpDialogs; returns true when the topic hasn't been recorded.
     */
    public static boolean isNewHelpTopic(int topic) {
        boolean newTopic = true;

        {
            int curTopic;

            for (int cur = 0; cur < helpDialogs.size(); cur++) {
                curTopic = ((Integer) helpDialogs.elementAt(cur)).intValue();
                if (curTopic == topic) {
                    newTopic = false;
                    break;
                }
            }
        }

        return newTopic;
    }

    /**
     * Appends without checking for duplicates, so call isNewHelpTopic first to avoid repeats. The
     * whole list is then rewritten, so topics 3 and 7 are stored as "3_7_".
     */
    public static void addHelpTopic(int topic) {
        helpDialogs.addElement(new Integer(topic));
        String dialogsStr = "";
        for (int i = 0; i < helpDialogs.size(); i++) {
            String str;
            str = ((Integer) helpDialogs.elementAt(i)).toString();
            dialogsStr = dialogsStr + str + '_';
        }

        if (store.contains("HelpDialogInfo")) {
            store.remove("HelpDialogInfo");
        }
        store.put("HelpDialogInfo", dialogsStr);
        store.commit();
    }

    /**
     * Reached from loadSettings and setTotalBatteries; it rewrites the flag even when it is
     * already true.
     */
    private static void enableEpisode2() {
        if (store.contains("episode2Enable")) {
            store.remove("episode2Enable");
        }
        store.put("episode2Enable", new Boolean(true));
        episode2Enabled = true;
        store.commit();
    }

    /**
     * Records progress only for an id still at 0, saves the whole array as "n_n_..._", logs the
     * event and returns true. An id that is already unlocked is left alone and returns false. A
     * progress of 0 changes nothing in memory but still saves, logs and returns true.
     */
    public static boolean unlockAchievement(int idx, int progress) {
        if (achievements[idx] == 0) {
            achievements[idx] = progress;

            String achievementsStr = "";

            for (int i = 0; i < achievements.length; ++i) {
                achievementsStr = achievementsStr + achievements[i] + '_';
            }

            if (store.contains("achievements")) {
                store.remove("achievements");
            }

            store.put("achievements", achievementsStr);
            store.commit();

            AnalyticsAgent.logEvent("ACHIEVMENT_" + idx);

            return true;
        }

        return false;
    }

    /**
     * Marks every level of the episode open; episode must be 0 to 2, or the array index throws.
     */
    public static void openLevel(int episode) {
        if (levelsOpened[episode] == 0) {
            levelsOpened[episode] = 1;

            String levelsStr = "";

            // Saves the whole array, so opening episode 1 alone stores "0_1_0_".
            for (int i = 0; i < levelsOpened.length; ++i) {
                levelsStr = levelsStr + levelsOpened[i] + '_';
            }

            if (store.contains("levelsOpenIndicator")) {
                store.remove("levelsOpenIndicator");
            }

            store.put("levelsOpenIndicator", levelsStr);
            store.commit();
        }
    }

    /**
     * Writes 0 to GameSpeed without the remove step the other setters use; any store failure is
     * ignored.
     */
    public static void resetGameSpeed() {
        try {
            store.put("GameSpeed", new Integer(0));
            store.commit();

        } catch (Exception e) {
        }
    }
}
