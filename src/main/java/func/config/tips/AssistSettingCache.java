package func.config.tips;

import com.youku.player2.arch.po.moreplugin.AssistSettingInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The assist-setting configuration per play source, as the player config (node 20007) last gave
 * it. Readers lock on {@link #dataCache}.
 */
public class AssistSettingCache {
    public static final Map<String, AssistSettingInfo> dataCache = new HashMap<>();

    public static void saveData(String playerSource, JSONObject data) {
        synchronized (dataCache) {
            obtain(playerSource).dataInfo = AssistSettingInfo.DataInfo.parse(data);
        }
    }

    public static void saveNodes(String playerSource, JSONArray nodes) {
        synchronized (dataCache) {
            obtain(playerSource).nodes = AssistSettingInfo.NodesInfo.parseList(nodes);
        }
    }

    /** The configuration of the play source, or null when none was given. */
    public static AssistSettingInfo getSettingInfo(String playerSource) {
        synchronized (dataCache) {
            return dataCache.get(key(playerSource));
        }
    }

    private static AssistSettingInfo obtain(String playerSource) {
        AssistSettingInfo info = dataCache.get(key(playerSource));
        if (info == null) {
            info = new AssistSettingInfo();
            dataCache.put(key(playerSource), info);
        }
        return info;
    }

    private static String key(String playerSource) {
        return playerSource == null ? "" : playerSource;
    }
}
