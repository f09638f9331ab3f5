/*
 * Background task that downloads a text reply from CellLocator.cellUrl and appends it to
 * LocationInfo.status. Unless the reply starts with "err", its first two comma-separated fields
 * are parsed as latitude and longitude and passed to LocationInfo.setLocation.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class ScoreFetcher implements Runnable
{
    public final void run()
    {
        HttpConnection conn = null;
        InputStream in = null;
        try
        {
            conn = (HttpConnection) Connector.open(CellLocator.cellUrl);
            in = conn.openInputStream();
            StringBuffer sb = new StringBuffer();

            int ch;

            // The reply is read one byte at a time and each byte becomes one char, so it is
            // treated as single-byte text.
            while ((ch = in.read()) != -1)
                sb.append((char) ch);

            in.close();
            conn.close();

            String response = sb.toString();
            LocationInfo.status += response;

            if (response.startsWith("err"))
            {
                LocationInfo.status += "err no\n";
                return;
            }

            // Response is "lat,lon,..."
            int firstComma = response.indexOf(',');
            String latStr = response.substring(0, firstComma);
            // The longitude ends at the second comma. A reply with fewer than two commas makes
            // substring throw, and the catch below appends that error to status.
            String lonStr = response.substring(firstComma + 1, response.indexOf(',', firstComma + 1));
            double lat = Double.parseDouble(latStr);
            double lon = Double.parseDouble(lonStr);
            LocationInfo.setLocation(lat, lon);
        }
        catch (Exception ex)
        {
            LocationInfo.status += ex.toString();
        }
        finally
        {
            // Closing again here covers the exception path, and any error raised while closing is
            // dropped.
            try
            {
                if (in != null)
                    in.close();
                if (conn != null)
                    conn.close();
            }
            catch (Exception ex)
            {
            }
        }
    }
}
