package lib.player.ups.model;

import java.util.Map;

/**
 * The player settings the video-info (UPS) answer sends for this video, by name.
 */
public class PlayerConfig2 {
    public Map<String, String> values;

    public String get(String key) {
        return values != null ? values.get(key) : null;
    }
}
