package func.config.feature;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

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

    /** The second (bottom) part's positions by play source, as the config stored them. */
    public static final Map<String, ArrayList<FuncPosition>> positionMap = ConfigSwitch.secondPartPositions;

    /** The first part's positions of the play source; null when the config gave none (or no source). */
    public static ArrayList<FuncPosition> getPositions(String playerSource) {
        return playerSource == null ? null : ConfigSwitch.firstPartPositions.get(playerSource);
    }
}
