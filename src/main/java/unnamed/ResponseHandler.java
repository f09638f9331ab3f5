/*
 * Callback that receives a table of response values and an error code string.
 */
package unnamed;

import java.util.Hashtable;

public interface ResponseHandler
{
    void onResponse(Hashtable values, String errorCode);
}
