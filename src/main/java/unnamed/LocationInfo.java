/*
 * Keeps the last fix given to setLocation and formats it as "&lat=...&lon=..." query parameters.
 * Until the first fix, the hasLocation flag (not the zero defaults) makes the result empty. The
 * constructor starts the location thread, and any failure there is appended to status.
 */
package unnamed;

public final class LocationInfo
{
	private static double lat = 0.0D;
	private static double lon = 0.0D;
	public static String status = "result";

	private static boolean hasLocation = false;

	public LocationInfo() {
		try {
			LocationFinder.startLocationThread();
		} catch (Exception ex) {
			status = new StringBuffer().append(status).append("IOException  ").append(ex.getMessage()).append("\n").toString();
		}
	}

	public static void setLocation(double latitude, double longitude) {
		lat = latitude;
		lon = longitude;
		hasLocation = true;
	}

	public static String getLocationParams() {
		if (hasLocation) return new StringBuffer().append("&lat=").append(lat).append("&lon=").append(lon).toString();
		return "";
	}
}
