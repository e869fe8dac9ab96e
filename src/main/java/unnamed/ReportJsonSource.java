/*
 * Implemented by types that can produce an org.json JSONObject of themselves.
 */
package unnamed;

import org.json.JSONObject;

public interface ReportJsonSource
{ 
    JSONObject toJsonObject();
}
