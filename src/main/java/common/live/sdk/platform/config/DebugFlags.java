package common.live.sdk.platform.config;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;

import app.core.common.util.DensityUtils;

/** Remote settings and sizes of the live room's multi-look strip. */
public class DebugFlags {

    /** The remote config value of namespace/key; def when the config service or the key is missing. */
    public static String getConfigString(String namespace, String key, String def) {
        IRemoteConfig config = Dsl.getService(IRemoteConfig.class);
        if (config == null) {
            return def;
        }
        String value = config.getString(namespace, key, def);
        return value != null ? value : def;
    }

    public static int dpToPx(float dp) {
        return DensityUtils.dpToPx(dp);
    }
}
