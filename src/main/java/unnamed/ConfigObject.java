/*
 * Reads JSON by recursive descent over one shared cursor, the single-element array p, which parse,
 * skip, next, expect and the ConfigArray constructor all advance in place. Objects become
 * Hashtables keyed by string. The typed getters check the stored kind, and getInt parses numbers
 * from their kept text.
 */
package unnamed;

import java.util.Hashtable;

/**
 * A JSON object of the ad configuration. Numbers, true, false and null are kept as their text; a
 * missing key, a value of another kind or bad JSON throws ScriptException.
 */
final class ConfigObject
{
    private final Hashtable values = new Hashtable();

    ConfigObject(String json) throws ScriptException
    {
        this(json, new int[1]);
    }

    ConfigObject(String s, int[] p) throws ScriptException
    {
        expect(s, p, '{');
        if (skip(s, p) == '}') {
            ++p[0];
            return;
        }
        do {
            // parse returns a String for bare tokens too, so an unquoted key such as {a:1} is
            // accepted.
            Object key = parse(s, p);
            if (!(key instanceof String))
                throw new ScriptException("key expected at " + p[0]);
            expect(s, p, ':');
            // A duplicate key replaces the earlier value.
            values.put(key, parse(s, p));
        } while (next(s, p) == ',');
        // next has consumed the separator, so p[0] - 1 is it.
        if (s.charAt(p[0] - 1) != '}')
            throw new ScriptException("} expected at " + p[0]);
    }

    ConfigObject getObject(String key) throws ScriptException
    {
        Object value = get(key);
        if (value instanceof ConfigObject)
            return (ConfigObject) value;
        throw new ScriptException(key + " is not an object");
    }

    ConfigArray getArray(String key) throws ScriptException
    {
        Object value = get(key);
        if (value instanceof ConfigArray)
            return (ConfigArray) value;
        throw new ScriptException(key + " is not an array");
    }

    String getString(String key) throws ScriptException
    {
        Object value = get(key);
        if (value instanceof String)
            return (String) value;
        throw new ScriptException(key + " is not a string");
    }

    int getInt(String key) throws ScriptException
    {
        try {
            // "12" gives 12; text such as 1.5 or true fails and is rethrown as ScriptException.
            return Integer.parseInt(getString(key));
        } catch (NumberFormatException e) {
            throw new ScriptException(e);
        }
    }

    private Object get(String key) throws ScriptException
    {
        Object value = values.get(key);
        // A Hashtable holds no null values, and the null literal is stored as its text, so null
        // here only means the key is absent.
        if (value == null)
            throw new ScriptException(key + " not found");
        return value;
    }

    /** One value: object, array, string, or the text of a number or literal. */
    static Object parse(String s, int[] p) throws ScriptException
    {
        char c = skip(s, p);
        if (c == '{')
            return new ConfigObject(s, p);
        if (c == '[')
            return new ConfigArray(s, p);
        StringBuffer text = new StringBuffer();
        if (c == '"') try {
            // ++p[0] first steps past the opening quote; running off the end throws
            // StringIndexOutOfBoundsException, which is reported as a bad string.
            while ((c = s.charAt(++p[0])) != '"') {
                if (c == '\\') {
                    c = s.charAt(++p[0]);
                    int escape = "btnfr".indexOf(c);
                    if (c == 'u') {
                        // Four hex digits follow u, so u0041 after a backslash gives A. The
                        // escapes b, t, n, f and r map to control characters, and any other
                        // escaped character, such as a quote or backslash, is kept as it is.
                        c = (char) Integer.parseInt(s.substring(p[0] + 1, p[0] + 5), 16);
                        p[0] += 4;
                    } else if (escape != -1) {
                        c = "\b\t\n\f\r".charAt(escape);
                    }
                }
                text.append(c);
            }
            ++p[0];
            return text.toString();
        } catch (RuntimeException e) {
            throw new ScriptException("bad string at " + p[0]);
        }
        // A bare token runs to a delimiter, to white space or to the end of s.
        while (p[0] < s.length() && ",:]} \t\r\n".indexOf(s.charAt(p[0])) == -1)
            text.append(s.charAt(p[0]++));
        if (text.length() == 0)
            throw new ScriptException("value expected at " + p[0]);
        return text.toString();
    }

    /** Skips white space and returns the next character, which stays unread. */
    static char skip(String s, int[] p) throws ScriptException
    {
        // Every character up to and including space counts as white space.
        while (p[0] < s.length() && s.charAt(p[0]) <= ' ')
            ++p[0];
        if (p[0] >= s.length())
            throw new ScriptException("unexpected end of JSON");
        return s.charAt(p[0]);
    }

    /** Reads the next character after white space. */
    static char next(String s, int[] p) throws ScriptException
    {
        char c = skip(s, p);
        ++p[0];
        return c;
    }

    static void expect(String s, int[] p, char c) throws ScriptException
    {
        if (next(s, p) != c)
            throw new ScriptException(c + " expected at " + (p[0] - 1));
    }
}
