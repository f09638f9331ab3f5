/*
 * Tests AppSettings and GameSettings against record stores in the headless emulator. The first
 * test checks that each stored value type survives a commit and a reload, and that a removal is
 * committed. The second writes a raw record by hand and expects loading to keep the entries read
 * before a fault and nothing after it. The third writes the game's own keys and checks how
 * GameSettings parses them, including malformed values.
 */
package com.zaldaren.braincube2.engine;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SettingsTest {
    /**
     * Has no fields; the test checks only that an object of this class comes back.
     */
    public static class Token implements Storable {
    }

    @Test
    public void everyStoredTypeComesBackFromTheLastCommit() {
        GameHarness.start();
        AppSettings settings = new AppSettings();
        settings.load("types");
        settings.put("k0", "old");
        settings.put("gone", "old");
        settings.commit();
        // "gone" is removed after the first commit, so only the second commit can drop it. "k0" is
        // overwritten by "text", so the reload must show the newer value.
        settings.remove("gone");
        // The values are autoboxed. assertEquals compares them with equals, so both the boxed type
        // and the value must survive.
        Object[] values = {"text", 7, 8L, true, 1.5f, 2.25d, (byte) 3, (short) 4, 'c'};
        for (int i = 0; i < values.length; i++) {
            settings.put("k" + i, values[i]);
        }
        settings.put("token", new Token());
        settings.commit();

        AppSettings reloaded = new AppSettings();
        reloaded.load("types");
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i], reloaded.get("k" + i));
        }
        assertTrue(reloaded.get("token") instanceof Token);
        assertFalse(reloaded.contains("gone"));
    }

    /**
     * Writes one entry as three modified UTF-8 strings: key, type name and value text.
     */
    private static void entry(DataOutputStream out, String key, String type, String value) throws Exception {
        out.writeUTF(key);
        out.writeUTF(type);
        out.writeUTF(value);
    }

    @Test
    public void aMalformedRecordKeepsWhatWasReadBeforeTheFault() throws Exception {
        GameHarness.start();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Claims five entries: an empty key, an unknown type with no value, a good String, an
        // Integer that will not parse, and one more after it.
        out.writeInt(5);
        entry(out, "", "java.lang.String", "no key");
        out.writeUTF("unknown");
        out.writeUTF("no.such.Type"); // no value bytes follow a type it cannot make
        entry(out, "kept", "java.lang.String", "yes");
        // "12x" cannot be parsed as an Integer. The assertions expect neither it nor "after" to
        // load, while "kept", read before the fault, stays.
        entry(out, "count", "java.lang.Integer", "12x");
        entry(out, "after", "java.lang.String", "lost");
        RecordStore store = RecordStore.openRecordStore("raw", true);
        store.addRecord(bytes.toByteArray(), 0, bytes.size());
        store.closeRecordStore();

        AppSettings settings = new AppSettings();
        settings.load("raw");
        assertEquals("yes", settings.get("kept"));
        assertFalse(settings.contains("") || settings.contains("unknown"));
        assertFalse(settings.contains("count") || settings.contains("after"));
    }

    @Test
    public void gameSettingsReadTheirStoredFormatsAndSurviveMalformedValues() {
        GameHarness.start();
        AppSettings stored = new AppSettings();
        stored.load("0xeeafc181d54b4c2eL");
        // Underscore-separated lists: topics 3 and 7 are stored, so topic 7 is not new and topic 4
        // is.
        stored.put("HelpDialogInfo", "3_7_");
        stored.put("achievements", "0_2_0_");
        stored.put("levelsOpenIndicator", "0_1_");
        // Parses into the row {850, 3, 120}. Across rows 0, 4 and 9 the second fields sum to 3 + 4
        // + 5 = 12.
        stored.put("w_0_l_0", "850:3-120");
        stored.put("w_0_l_4", "900:4-10");
        stored.put("w_0_l_9", "700:5-0"); // 12 batteries in world 0 and no total stored
        // With both keys removed, the test expects episode2Enabled to come from the level rows
        // alone.
        stored.remove("totalBatteries");
        stored.remove("episode2Enable");
        stored.commit();
        new GameSettings();
        assertFalse(GameSettings.isNewHelpTopic(7));
        assertTrue(GameSettings.isNewHelpTopic(4));
        assertEquals(2, GameSettings.achievements[1]);
        assertEquals(1, GameSettings.levelsOpened[1]);
        assertArrayEquals(new int[] {850, 3, 120}, GameSettings.loadWorldScores(0)[0]);
        assertTrue(GameSettings.episode2Enabled);

        stored.put("SoundEffectsState", Boolean.FALSE);
        stored.put("NumberOfLaunches", "many");
        stored.put("isAdsEnable", Boolean.FALSE);
        // ';' in place of ':' makes row 4 malformed, while row 0 before it still reads 850.
        stored.put("w_0_l_4", "900;4-10");
        stored.commit();
        new GameSettings();
        assertFalse(GameSettings.soundEffectsOn);
        assertTrue(GameSettings.adsEnabled); // keys after the bad one keep their defaults
        int[][] scores = GameSettings.loadWorldScores(0);
        assertEquals(850, scores[0][0]);
        assertEquals(0, scores[9][0]); // rows after a malformed one stay zero
    }
}
