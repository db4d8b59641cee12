package app.web.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the JS bridges: reads the JSON parameters that the page passes to a call.
 */
public abstract class JsBridgeBase implements WebPlugin {

  /** The call's parameters as a JSON object; an empty one when the page sent none or bad JSON. */
  protected JSONObject parseParams(String jsonParams) {
    if (jsonParams != null && !jsonParams.isEmpty()) {
      try {
        return new JSONObject(jsonParams);
      } catch (JSONException ignored) {
      }
    }
    return new JSONObject();
  }
}
