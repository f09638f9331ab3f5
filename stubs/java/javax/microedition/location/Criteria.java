/*
 * Stand-in for javax.microedition.location.Criteria (JSR-179, Location API), which no served
 * package provides: only the members the game calls. The stand-in device has one position
 * source, so the criteria are kept but every provider meets them.
 */
package javax.microedition.location;

public class Criteria {
    private boolean costAllowed = true;
    private int powerConsumption;
    private int horizontalAccuracy;

    public void setCostAllowed(boolean costAllowed) {
        this.costAllowed = costAllowed;
    }

    public void setPreferredPowerConsumption(int level) {
        this.powerConsumption = level;
    }

    public void setHorizontalAccuracy(int accuracy) {
        this.horizontalAccuracy = accuracy;
    }
}
