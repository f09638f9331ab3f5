package com.zaldaren.braincube2.engine;

import java.util.Hashtable;

/**
 * Map object with an additional (internal) constraint: it only allows storable types to be put into the map (objects which implement {@link Storable} interface).
 * Can still use primitive wrappers: Integer, Long, Float, etc.
 */
public final class SettingsMap extends Hashtable {
    /**
     * Only Storable objects and the listed wrapper types are accepted. Anything else, arrays
     * included, is dropped without error and null is returned, just as for a key that had no
     * previous value.
     */
    public final synchronized Object put(Object key, Object value) {
        if ((value instanceof Storable)
                || (value instanceof String)
                || (value instanceof Integer)
                || (value instanceof Long)
                || (value instanceof Boolean)
                || (value instanceof Float)
                || (value instanceof Double)
                || (value instanceof Byte)
                || (value instanceof Short)
                || (value instanceof Character)) {
            return super.put(key, value);
        } else {
            return null;
        }
    }
}
