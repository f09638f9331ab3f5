/*
 * Sets the serving cell's identifiers, expects the cell lookup and the position it returns to be
 * printed, and expects that position to appear in ad requests. Then it switches to an unknown cell
 * and checks that the failed lookup leaves the earlier position in place.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.zaldaren.braincube2.engine.GameHarness;

import org.junit.Test;

/** Job 20: without a position, the serving cell is looked up and its position sent. */
public class CellLocationTest {
    @Test
    public void theCellLookupGivesThePositionAndAnUnknownCellKeepsIt() throws Exception {
        System.setProperty("com.nokia.mid.cellid", "12345");
        System.setProperty("com.nokia.mid.countrycode", "244");
        System.setProperty("com.nokia.mid.networkid", "05 (Elisa)");
        System.setProperty("com.nokia.mid.lac", "1234"); // hexadecimal: 4660
        AdTestKit.captureOut();
        GameHarness.startServices("--refresh", "1");
        GameHarness.start();
        // The network id "05 (Elisa)" is read as 5, and the area code is read as hexadecimal 1234,
        // which is 4660.
        AdTestKit.waitForOut("cell 244/5/4660/12345 -> 60.1699,24.9384,1000");
        AdTestKit.waitForOut("lat=60.1699 lon=24.9384");

        System.setProperty("com.nokia.mid.cellid", "999");
        CellLocator.locateCell();
        // The lookup of cell 999 fails, and the status ends with the line "err no".
        GameHarness.waitFor(() -> LocationInfo.status.endsWith("err no\n"));
        assertEquals("&lat=60.1699&lon=24.9384", LocationInfo.getLocationParams());
    }
}
