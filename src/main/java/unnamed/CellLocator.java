/*
 * Builds a cell lookup query from the current cell id, country code, network code and area code,
 * and appends both the readings and the query to LocationInfo.status. It then starts ScoreFetcher
 * on a new thread. When the cell id is empty, no query is built and cellUrl keeps its earlier
 * value, but the thread still starts.
 */
package unnamed;

public final class CellLocator {
	private static Thread worker;
	
	static String cellUrl;
	
	public static void locateCell() {
		String cellId = CellInfo.getCellId();
		String mcc = CellInfo.getMcc();
		String mnc = CellInfo.getMnc();
		String lac = CellInfo.getLac();
		if (!"".equals(cellId)) {
		
			String params = "Cell:" + cellId + " mcc:" + mcc + " mnc:" + mnc + " lac:" + lac;
			LocationInfo.status = LocationInfo.status + params + "   \n";
			int lacValue; 
			// The LAC is reported in hexadecimal
			if (!"".equals(lac)) {
				// For example, "1A" parses to 26.
				lacValue = Integer.parseInt(lac, 16);
			} else {
				lacValue = 0;
			}
			
			if (!"".equals(mnc)) {
				// Keeps the text before the first space, then drops one leading zero, so "01 ABC"
				// becomes "1".
				mnc = mnc.substring(0, mnc.indexOf(' '));
				if (mnc.startsWith("0")) {
					mnc = mnc.substring(1);
				}
			}
			
			cellUrl = "http://www.opencellid.org/cell/get?cellid=" + cellId
            + "&mcc=" + mcc + "&mnc=" + mnc + "&lac=" + lacValue + "&fmt=txt"; 
			LocationInfo.status += cellUrl + "\n";
		}
		worker = new Thread(new ScoreFetcher());
        worker.start();
	}

}
