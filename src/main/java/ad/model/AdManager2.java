/*
 * Process-wide holder for ad click state, created on first access to InstanceHolder: an empty
 * AdState2 cache, a click lifecycle, a deep-link config and a concurrent bid-info map keyed by
 * string. The private constructor builds all of these and sets initialized to false; context and
 * params are not set here.
 */
package ad.model;

import android.content.Context;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.click.activity.AdClickLifecycle;

import ad.deeplink.config.DeepLinkConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdManager2 {
    public AdState2 cache;

    public AdClickLifecycle clickLifecycle;

    public boolean initialized;

    public DeepLinkConfig callback;

    public Map<String, BidInfo> bidInfoMap;

    /** The ad of each landing URL opened in the ad web page; the same map as bidInfoMap. */
    public Map<String, BidInfo> clickBidInfoMap;

    public Context context;


    public AdParams params;


    private AdManager2() {
        bidInfoMap = new ConcurrentHashMap<>(16);
        // Both map fields refer to one ConcurrentHashMap, so an entry added through either is seen
        // through the other.
        clickBidInfoMap = bidInfoMap;
        initialized = false;

        cache = new AdState2();

        clickLifecycle = new AdClickLifecycle();

        // The built-in config turns strict mode, click and auto handling on and returns null for
        // both white lists.
        callback = new DeepLinkConfig() {
            @Override
            public boolean isStrictMode() {
                return true;
            }

            @Override
            public boolean isClickEnabled() {
                return true;
            }

            @Override
            public List<String> clickWhiteList() {
                return null;
            }

            @Override
            public boolean isAutoEnabled() {
                return true;
            }

            @Override
            public List<String> autoWhiteList() {
                return null;
            }
        };

    }


    public static class InstanceHolder {
        /**
         * The JVM builds this instance once, when InstanceHolder is first used, and class
         * initialisation makes that thread-safe.
         */
        public static final AdManager2 instance = new AdManager2();
    }

}
