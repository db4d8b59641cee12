package shared.app.config;

import org.json.JSONObject;

/**
 * Takes a JSON answer (e.g. a page's config) and reads the parts its subclass knows.
 */
public abstract class JsonHandler {

    /** Reads the answer; jo may be null when the answer had no JSON. */
    public abstract void parseJson(JSONObject jo);
}
