// Stand-in for the web container's JS-bridge result (web.container.bridge.plugin, an outside
// hybrid-container SDK): the JSON object a bridge call answers the page with.
package web.container.bridge.plugin;

import org.json.JSONException;
import org.json.JSONObject;

public class JsResult2 {
    /** What the page receives. */
    public JSONObject data = new JSONObject();

    /** The call's result code as the plugin sets it (1 for a done favorite, for example). */
    public int code;

    public void put(String key, Object value) {
        addData(key, value);
    }

    public void putValue(String key, Object value) {
        addData(key, value);
    }

    public void putArray(String key, org.json.JSONArray array) {
        addData(key, array);
    }

    public void addData(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            // a null key is the only failure; such an entry is left out
        }
    }
}
