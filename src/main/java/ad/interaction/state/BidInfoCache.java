/*
 * Keeps one process-wide map of bid info keyed by impression id. The singleton is created lazily,
 * with double-checked locking on the volatile instance.
 */
package ad.interaction.state;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alimm.xadsdk.base.model.BidInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BidInfoCache {

    public static volatile BidInfoCache sInstance;
    public Map<String, BidInfo> bidInfos = new ConcurrentHashMap<>(16);
    public SparseArray<Long> timestamps;
    /** The attribute mask of the ad info last handed to each plugin, by ad type. */
    public SparseArray<Long> attributeMasks;

    public static BidInfoCache getInstance() {
        if (sInstance == null) {
            synchronized (BidInfoCache.class) {
                if (sInstance == null) {
                    sInstance = new BidInfoCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null infos and infos whose impression id is null or empty are ignored. A second add with the
     * same id replaces the earlier entry, and remove drops an entry by that same key.
     */
    public void add(BidInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getImpressionId())) {
            bidInfos.put(info.getImpressionId(), info);
        }
    }

    public void remove(BidInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getImpressionId())) {
            bidInfos.remove(info.getImpressionId());
        }
    }
}
