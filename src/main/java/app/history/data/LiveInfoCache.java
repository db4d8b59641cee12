/*
 * A map from string keys to live info data beans, shared across the process through INSTANCE.
 */
package app.history.data;

import com.youku.liveinfo.network.LiveInfoBean;

import java.util.HashMap;
import java.util.Map;

public class LiveInfoCache {
    public static final LiveInfoCache INSTANCE = new LiveInfoCache();
    public Map<String, LiveInfoBean.DataBean> dataCache;

    public LiveInfoCache() {
        this.dataCache = new HashMap<>();
    }
}
