package com.zaldaren.braincube2.engine;

/**
 * A code task (block) to be invoked at a later time or after a delay.
 */
public abstract class TimedTask implements Runnable {
    /**
     * Package-private, so these fields can only be set from inside the engine package.
     */
    long time;
    long delay;
    boolean repeating;
}
