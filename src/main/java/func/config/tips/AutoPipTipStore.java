package func.config.tips;

import com.youku.player2.arch.po.moreplugin.AutoPipPlayerFunctionTipInfo;

import java.util.HashMap;

/**
 * The background small-window (auto pip) settings per play source. Writers and readers lock the
 * map itself.
 */
public class AutoPipTipStore {
    public static final HashMap<String, AutoPipPlayerFunctionTipInfo> tipInfos = new HashMap<>();

    /** The play source's settings, or null. */
    public static AutoPipPlayerFunctionTipInfo getTipInfo(String playerSource) {
        synchronized (tipInfos) {
            return playerSource == null ? null : tipInfos.get(playerSource);
        }
    }
}
