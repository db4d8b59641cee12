/*
 * Builds an interaction request from a JSON string, copying each recognised key only when it is
 * present, and returns null if parsing fails anywhere.
 */
package app.interaction.parse;

import android.text.TextUtils;

import ad.interaction.AdRequest;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class JsonInteractionAction extends AdRequest {

    /**
     * Read from the optional fireName key; stays null when absent.
     */
    public String fireName;

    public static JsonInteractionAction parse(String data) {
        try {
            final JSONObject object = new JSONObject(data);
            final JsonInteractionAction action = new JsonInteractionAction();
            if (object.has("type")) {
                action.apiType = object.getInt("type");
            }
            if (object.has("api")) {
                action.apiName = object.getString("api");
            }
            if (object.has("needAuth")) {
                // needLogin becomes true only for the value "1", and getString coerces a numeric 1
                // to that string as well; any other value sets it false.
                action.needLogin = TextUtils.equals(object.getString("needAuth"), "1");
            }
            if (object.has("ver")) {
                final String apiVersion = object.getString("ver");
                // An empty ver leaves the request's existing apiVersion in place.
                if (!TextUtils.isEmpty(apiVersion)) {
                    action.apiVersion = apiVersion;
                }
            }
            if (object.has("fireName")) {
                action.fireName = object.getString("fireName");
            }
            if (object.has("params")) {
                HashMap<String, String> params = new HashMap<>(16);
                final JSONObject paramsJson = object.getJSONObject("params");
                Iterator<String> keyIterator = paramsJson.keys();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    params.put(key, paramsJson.getString(key));
                }
                // The same params go into both params and headers, so header-based reports carry
                // them.
                action.params.putAll(params);
                action.headers.putAll(params);
            }
            return action;
        } catch (Exception ignore) {
        }
        // Invalid JSON, a params value that isn't an object, or a non-numeric type all end here,
        // and no partial request is returned.
        return null;
    }
}
