package func.config.feature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The player functions' switches and panel positions parsed from the player's global config. The
 * switches are shared by all play sources; the positions are kept per play source and panel part.
 */
public class ConfigSwitch {
    /** The functions' switches by feature name; made on the first switch parsed. */
    public static volatile HashMap<String, FuncConfig> featureConfigs;
    /** Positions in the first part of the panel, by play source. */
    public static final ConcurrentHashMap<String, ArrayList<FuncPosition>> firstPartPositions = new ConcurrentHashMap<>();
    /** Positions in the second part of the panel, by play source. */
    public static final ConcurrentHashMap<String, ArrayList<FuncPosition>> secondPartPositions = new ConcurrentHashMap<>();
    /** The play source whose config was parsed last, and when (ms). */
    public static volatile String updatedSource;
    public static volatile long updateTime;

    /** A parse of the config for the play source ended (whether or not it succeeded). */
    public static void onConfigUpdated(String playSource) {
        updatedSource = playSource;
        updateTime = System.currentTimeMillis();
    }
}
