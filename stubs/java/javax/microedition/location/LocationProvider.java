/*
 * Stand-in for javax.microedition.location.LocationProvider (JSR-179, Location API): only the
 * members the game calls. The device's position comes from the system properties
 * location.latitude and location.longitude (decimal degrees); with none set there is no
 * provider and getInstance returns null.
 */
package javax.microedition.location;

public class LocationProvider {
    private LocationProvider() {
    }

    public static LocationProvider getInstance(Criteria criteria) {
        return System.getProperty("location.latitude") == null ? null : new LocationProvider();
    }

    /** The current position; timeout is in seconds. */
    public Location getLocation(int timeout) {
        // The timeout is ignored here, and unlike JSR-179 nothing is thrown.
        return new Location(new Coordinates(Double.parseDouble(System.getProperty("location.latitude")),
                Double.parseDouble(System.getProperty("location.longitude"))));
    }

    public void reset() {
    }
}
