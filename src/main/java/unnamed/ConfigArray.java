/*
 * Parses a JSON array from position p[0] of s, advancing the cursor it shares with ConfigObject;
 * items may be any JSON value, but get returns only objects.
 */
package unnamed;

import java.util.Vector;

/** A JSON array of the ad configuration (see ConfigObject); its items are read as objects. */
final class ConfigArray
{
    private final Vector items = new Vector();

    ConfigArray(String s, int[] p) throws ScriptException
    {
        ConfigObject.expect(s, p, '[');
        if (ConfigObject.skip(s, p) == ']') {
            ++p[0];
            return;
        }
        do
            items.addElement(ConfigObject.parse(s, p));
        while (ConfigObject.next(s, p) == ',');
        // next already consumed the character after the last item; if it was not a comma it must
        // be ].
        if (s.charAt(p[0] - 1) != ']')
            throw new ScriptException("] expected at " + p[0]);
    }

    int size()
    {
        return items.size();
    }

    ConfigObject get(int index) throws ScriptException
    {
        if (index < items.size() && items.elementAt(index) instanceof ConfigObject)
            return (ConfigObject) items.elementAt(index);
        throw new ScriptException("no object at " + index);
    }
}
