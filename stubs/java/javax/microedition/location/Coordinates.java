/*
 * Stand-in for javax.microedition.location.Coordinates (JSR-179, Location API): only the members
 * the game calls.
 */
package javax.microedition.location;

public class Coordinates {
    private final double latitude;
    private final double longitude;

    /**
     * Unlike JSR-179, which also takes altitude, this stub checks neither value's range.
     */
    public Coordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
