/*
 * Unit checks of StringUtil: decoding numeric entities, literal replacement that refuses an empty
 * search string, and the network check driven by the com.nokia.network.access property.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringUtilTest {
    @Test
    public void decodeEntitiesReplacesNumericEntitiesAndDropsBadOnes() {
        assertEquals("AB c", StringUtil.decodeEntities("&#65;&#66; c"));
        // An entity whose digits are not numeric is removed whole, and the text on both sides is
        // kept.
        assertEquals("a-b", StringUtil.decodeEntities("a&#zz;-b"));
        // An entity with no closing semicolon at the end of the input is dropped.
        assertEquals("ab", StringUtil.decodeEntities("ab&#12"));
        assertEquals("plain", StringUtil.decodeEntities("plain"));
    }

    @Test
    public void replaceAllReplacesEachOccurrenceOnce() {
        assertEquals("a&b&", StringUtil.replaceAll("a&amp;b&amp;", "&amp;", "&"));
        // Inserted text is not searched again, so each x doubles once instead of looping.
        assertEquals("xxxx", StringUtil.replaceAll("xx", "x", "xx"));
        try {
            StringUtil.replaceAll("abc", "", "x");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void networkCountsAsUnavailableOnlyWhenMarkedNa() {
        // This assumes the property is not set to na when the test starts. The test leaves it set
        // to pd afterwards.
        assertTrue(StringUtil.isNetworkAvailable());
        System.setProperty("com.nokia.network.access", "na");
        assertFalse(StringUtil.isNetworkAvailable());
        System.setProperty("com.nokia.network.access", "pd");
        assertTrue(StringUtil.isNetworkAvailable());
    }
}
