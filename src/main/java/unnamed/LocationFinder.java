/*
 * Gets the device position, preferring the location API and falling back to CellLocator.
 * requestLocation skips the API on platforms whose first twelve characters of
 * microedition.platform contain 5530, 5250, 5233 or 5228. Otherwise it asks for a cost-free,
 * low-power fix and puts any qualified coordinates into LocationInfo. Missing coordinates or any
 * exception hand over to the cell locator. startLocationThread runs a KeepAliveTask on a new
 * thread.
 */
package unnamed;

import javax.microedition.location.Coordinates;
import javax.microedition.location.Criteria;
import javax.microedition.location.Location;
import javax.microedition.location.LocationProvider;

public final class LocationFinder
{
  private static Thread locationThread;
  private static boolean locationDone = false;

  public static void startLocationThread() {
    locationThread = new Thread(new KeepAliveTask());
    locationThread.start();
  }

  static boolean isLocationDone()
  {
    return false;
  }

  static void requestLocation()
  {
    boolean bool;
    try
    {
      bool = true;
      String str1 = System.getProperty("microedition.platform");
      String str2;
      // If the platform property is null or shorter than twelve characters, this line throws, and
      // the catch sends the request to the cell locator.
      if ((str2 = str1.substring(0, 12)).indexOf("5530") != -1) bool = false;
      if (str2.indexOf("5250") != -1) bool = false;
      if (str2.indexOf("5233") != -1) bool = false;
      if (str2.indexOf("5228") != -1) bool = false;

      // these models skip the GPS lookup and use the cell locator
      if (!bool) {
        CellLocator.locateCell();
        return;
      }

      LocationInfo.status = "1min ...";
      Criteria localCriteria = new Criteria();
      localCriteria.setCostAllowed(false);
      localCriteria.setPreferredPowerConsumption(1); // POWER_USAGE_LOW
      // Accuracy is in metres; the getLocation call below waits up to 30 seconds.
      localCriteria.setHorizontalAccuracy(500);
      LocationProvider localLocationProvider = LocationProvider.getInstance(localCriteria);
      Location localLocation = localLocationProvider.getLocation(30);
      Coordinates localCoordinates;
      if ((localCoordinates = localLocation.getQualifiedCoordinates()) != null)
      {
        LocationInfo.setLocation(localCoordinates.getLatitude(), localCoordinates.getLongitude());
        return;
      }
      // Cancels any pending request on this provider before falling back.
      localLocationProvider.reset();
      CellLocator.locateCell();
    }
    catch (Exception ex)
    {
      CellLocator.locateCell();
    }
  }
}
