/*
 * Requests a location, then waits five minutes, and repeats until LocationFinder reports it is
 * done. A failed sleep appends its message to LocationInfo.status.
 */
package unnamed;

final class KeepAliveTask implements Runnable
{
	public final void run() {
		while (!LocationFinder.isLocationDone())
		{
			LocationFinder.requestLocation();
			try
			{
				Thread.sleep(300000L);
			}
			catch (Exception ex)
			{
				LocationInfo.status = new StringBuffer().append(LocationInfo.status).append("exception...").append(ex.getMessage()).append("\n").toString();
			}
		}
	}
}
