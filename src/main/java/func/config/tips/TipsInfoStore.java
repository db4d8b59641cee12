package func.config.tips;

import java.util.HashMap;

/**
 * The function tips per play source. Writers and readers lock the map itself.
 */
public class TipsInfoStore {
    public static final HashMap<String, FeatureInfoParser> tipsInfos = new HashMap<>();

    /** The tips of the play source; null when none were delivered (or no source). */
    public static FeatureInfoParser getFeatureInfo(String playerSource) {
        synchronized (tipsInfos) {
            return playerSource == null ? null : tipsInfos.get(playerSource);
        }
    }
}
