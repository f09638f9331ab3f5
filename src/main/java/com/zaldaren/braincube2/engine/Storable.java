package com.zaldaren.braincube2.engine;

/**
 * Marker for objects that may be stored as values in {@link AppSettings}.
 * Only the class name is saved; on load a new instance is created with the no-argument constructor.
 */
public interface Storable {
}
