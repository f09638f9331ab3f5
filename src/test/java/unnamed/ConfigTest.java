/*
 * Checks that the configuration reader parses nested objects, arrays, escaped strings and signed
 * numbers. It also checks that malformed text, missing keys and values of the wrong kind each
 * throw ScriptException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** The JSON reader of the ad configuration (ConfigObject, ConfigArray). */
public class ConfigTest {
    @Test
    public void readsNestedObjectsArraysStringsAndNumbers() throws Exception {
        ConfigObject root = new ConfigObject(" {\"extra\": {\"refresh_rate\":\"15\", \"n\": -3},\n"
                + "\"networks\":[{\"id\":107,\"location\":\"true\"}, {\"id\":1}], \"none\":[], \"o\":{},"
                + " \"s\":\"a\\\"b\\\\c\\u0041\\n\"}");
        assertEquals("15", root.getObject("extra").getString("refresh_rate"));
        // getInt must keep the minus sign of -3.
        assertEquals(-3, root.getObject("extra").getInt("n"));
        ConfigArray networks = root.getArray("networks");
        assertEquals(2, networks.size());
        assertEquals(107, networks.get(0).getInt("id"));
        assertEquals("true", networks.get(0).getString("location"));
        assertEquals(1, networks.get(1).getInt("id"));
        assertEquals(0, root.getArray("none").size());
        assertEquals("a\"b\\cA\n", root.getString("s"));
    }

    @Test
    public void malformedJsonThrowsScriptException() {
        String[] malformed = {"", "[1]", "{\"a\":1", "{\"a\" 1}", "{\"a\":}", "{\"a\":1]", "{\"a\":[1,2}",
            "{\"a\":\"open", "{\"a\":\"\\u12\"}"};
        // Each input is used as the assertion message, so a failure names the text that did not
        // throw.
        for (final String json : malformed)
            assertThrows(json, ScriptException.class, () -> new ConfigObject(json));
    }

    @Test
    public void missingKeysAndValuesOfAnotherKindThrowScriptException() throws Exception {
        final ConfigObject root = new ConfigObject("{\"s\":\"x\",\"a\":[1],\"o\":{}}");
        assertThrows(ScriptException.class, () -> root.getString("missing"));
        assertThrows(ScriptException.class, () -> root.getInt("s"));
        assertThrows(ScriptException.class, () -> root.getArray("s"));
        assertThrows(ScriptException.class, () -> root.getObject("a"));
        assertThrows(ScriptException.class, () -> root.getString("o"));
        // Element 0 is the number 1, not an object, so get(0) throws. get(1) is past the end and
        // must throw ScriptException as well, not an index exception.
        assertThrows(ScriptException.class, () -> root.getArray("a").get(0));
        assertThrows(ScriptException.class, () -> root.getArray("a").get(1));
    }
}
