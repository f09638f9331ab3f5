package com.zaldaren.braincube2.engine;

/// <summary>
/// Marker for objects that may be stored as values in <see cref="AppSettings" />.
/// Only the class name is saved; on load a new instance is created with the no-argument constructor.
/// </summary>
public interface Storable {
}
