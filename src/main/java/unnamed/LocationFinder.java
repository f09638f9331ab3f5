package unnamed;

import javax.microedition.location.Coordinates;
import javax.microedition.location.Criteria;
import javax.microedition.location.Location;
import javax.microedition.location.LocationProvider;

/**
 * Looks up the device position by GPS, falling back to cell location.
 */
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
    boolean useGps;
    try
    {
      useGps = true;
      String platform = System.getProperty("microedition.platform");
      String model;
      // substring(0, 12) throws on a platform string shorter than 12 characters; the catch below
      // then falls back to the cell locator.
      if ((model = platform.substring(0, 12)).indexOf("5530") != -1) useGps = false;
      if (model.indexOf("5250") != -1) useGps = false;
      if (model.indexOf("5233") != -1) useGps = false;
      if (model.indexOf("5228") != -1) useGps = false;

      // these models skip the GPS lookup and use the cell locator
      if (!useGps) {
        CellLocator.locateCell();
        return;
      }

      LocationInfo.status = "1min ...";
      Criteria criteria = new Criteria();
      // No paid positioning, lowest power setting, accuracy within 500 metres.
      criteria.setCostAllowed(false);
      criteria.setPreferredPowerConsumption(1); // POWER_USAGE_LOW
      criteria.setHorizontalAccuracy(500);
      LocationProvider provider = LocationProvider.getInstance(criteria);
      // Waits at most 30 seconds for a fix.
      Location location = provider.getLocation(30);
      Coordinates coordinates;
      if ((coordinates = location.getQualifiedCoordinates()) != null)
      {
        LocationInfo.setLocation(coordinates.getLatitude(), coordinates.getLongitude());
        return;
      }
      // A fix without coordinates resets the provider before falling back.
      provider.reset();
      CellLocator.locateCell();
    }
    catch (Exception ex)
    {
      CellLocator.locateCell();
    }
  }
}
