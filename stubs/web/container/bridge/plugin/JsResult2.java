// Stand-in for the web container's JS-bridge result (web.container.bridge.plugin, an outside
// hybrid-container SDK): the JSON object a bridge call answers the page with.
package web.container.bridge.plugin;

import org.json.JSONException;
import org.json.JSONObject;

public class JsResult2 {
    /** What the page receives. */
    public JSONObject data = new JSONObject();

    public void addData(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            // a null key is the only failure; such an entry is left out
        }
    }
}
