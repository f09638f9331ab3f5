/*
 * Stand-in for javax.microedition.location.Location (JSR-179, Location API): only the members the
 * game calls.
 */
package javax.microedition.location;

public class Location {
    private final Coordinates coordinates;

    Location(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    /**
     * Returns plain Coordinates, whereas JSR-179 returns QualifiedCoordinates.
     */
    public Coordinates getQualifiedCoordinates() {
        return coordinates;
    }
}
