package unnamed;

import com.zaldaren.braincube2.engine.ComponentScreen;

/**
 * The screen to show when leaving a level for an already built screen.
 */
final class ScreenTransition {
    /**
     * Returns the given screen unchanged; nothing is built here.
     */
    static ComponentScreen create(ComponentScreen screen) {
        return screen;
    }
}
