package func.config.feature;

import org.json.JSONObject;

/**
 * One player function's switch from the player's global config (node type 20001): its status,
 * title and icon, and the extra timing values of its first "extra" entry.
 */
public class FuncConfig {
    public String feature;
    public int status;
    public String title;
    public String icon;
    public JSONObject extra;
    /** Seconds before the point the function acts at. */
    public int advance;
    /** Seconds the function lasts. */
    public int duration;
}
