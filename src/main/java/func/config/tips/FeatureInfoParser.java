package func.config.tips;

import org.json.JSONObject;

/**
 * A play source's function tips (node type 20103), as delivered: the tip texts, actions and
 * switch settings in its data object.
 */
public class FeatureInfoParser {
    public final JSONObject data;

    public FeatureInfoParser(JSONObject data) {
        this.data = data;
    }

    /** The tips of the node's data; a null data gives tips with an empty object. */
    public static FeatureInfoParser parse(JSONObject data) {
        return new FeatureInfoParser(data != null ? data : new JSONObject());
    }
}
