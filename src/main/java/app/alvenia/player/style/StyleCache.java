/*
 * Static helpers for container styling. One lazily reads and caches a remote switch that applies a
 * minimum height to the container; the other looks up a fragment hash.
 */
package app.alvenia.player.style;

import androidx.fragment.app.Fragment;

import app.platform.dynamic.container.util.RemoteConfig;

import com.youku.arch.v2.core.IContext;

import java.util.HashMap;
import java.util.Map;

public class StyleCache {
    /**
     * Null until the first call to isEnableMinHeightToContainer; after that the switch is kept for
     * as long as the class is loaded.
     */
    public static Boolean minHeightEnabled;
    public static Map<Integer, Integer> tagMap = new HashMap(3);

    public static boolean isEnableMinHeightToContainer() {
        if (minHeightEnabled == null) {
            RemoteConfig config = RemoteConfig.Holder.INSTANCE;
            config.ensureLoaded();
            // Only the exact string "1" enables the switch; a missing key or any other value
            // disables it.
            minHeightEnabled = Boolean.valueOf("1".equals((String) config.configMap.get("enableMinHeightToContainer")));
        }
        return minHeightEnabled.booleanValue();
    }

    public static int getFragmentHash(IContext iContext) {
        Fragment fragment;
        if (iContext != null) {
            fragment = iContext.getFragment();
        } else {
            fragment = null;
        }
        if (fragment != null) {
            return fragment.hashCode();
        }
        // -1 stands for a missing context or a context without a fragment.
        return -1;
    }
}
