// Stand-in for the Honor analytics SDK (com.hihonor.hianalytics.process): an analytics instance of
// one tag, made by its Builder.
package com.hihonor.hianalytics.process;

import android.content.Context;

import com.hihonor.hianalytics.util.SystemUtils;

import java.util.LinkedHashMap;

public interface HiAnalyticsInstance {
    void onEvent(int type, String eventId, LinkedHashMap<String, String> data);

    class Builder {
        private final Context context;
        private HiAnalyticsConfig operConf;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOperConf(HiAnalyticsConfig operConf) {
            this.operConf = operConf;
            return this;
        }

        /** The instance of the tag; null for an empty tag or without a context. */
        public HiAnalyticsInstance create(String tag) {
            if (tag == null || tag.isEmpty() || context == null) {
                return null;
            }
            if (SystemUtils.getContext() == null) {
                SystemUtils.setContext(context);
            }
            HiAnalyticsInstanceImpl instance = new HiAnalyticsInstanceImpl(tag, operConf);
            if (operConf != null && operConf.getServerConfig() != null) {
                ConfigCacheManager.getInstance().putInstanceConfig(instance, operConf.getServerConfig());
            }
            return instance;
        }
    }
}
