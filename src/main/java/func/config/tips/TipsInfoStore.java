package func.config.tips;

import java.util.HashMap;

/**
 * The function tips per play source. Writers and readers lock the map itself.
 */
public class TipsInfoStore {
    public static final HashMap<String, FeatureInfoParser> tipsInfos = new HashMap<>();
}
