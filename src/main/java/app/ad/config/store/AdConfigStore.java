/*
 * Holds one remote config group as a string-keyed map. It loads the map once from the remote
 * config service when that service is available, and otherwise from values cached in shared
 * preferences under spKey. Each remote load is written back to that cache so that a later start
 * without the service can restore it. For the system config key, applying the map rebuilds
 * AdConfigManager's per-ad-type holders; the constructor loads first and then registers a
 * ConfigUpdateListener for configKey.
 */
package app.ad.config.store;

import com.youku.oneadsdk.base.config.model.AdCloudConfigInfo;
import com.youku.oneadsdk.base.config.model.AdEmptyConfigInfo;

import ad.util.ConfigUpdateListener;
import app.ad.config.store.cache.AdConfigHolder;
import app.base.remote.RemoteConfig;
import app.base.api.config.LoginHelper;
import app.common.helpers.MiscUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class AdConfigStore implements Refreshable {

    /**
     * Set only by a remote load; a load from the local cache leaves it false, so a later refresh
     * can still reach the remote service.
     */
    public volatile boolean refreshed;
    public volatile Map<String, Object> configs;
    public String configKey;
    /**
     * Preferences name derived from configKey; it holds each value and the saved key set.
     */
    public String spKey;

    public AdConfigStore(String configKey) {
        this.configKey = configKey;
        this.spKey = MiscUtils.concat("ykad-sp-", configKey);
        this.configs = new HashMap<>(4);
        // Runs before the listener is registered, so the first load happens during construction.
        this.refresh();
        // Every subclass must be an ad.util.AdConfigHolder; any other subclass fails here with
        // ClassCastException.
        ad.util.AdConfigHolder store = (ad.util.AdConfigHolder) this;
        RemoteConfig.registerListener(store.configKey, new ConfigUpdateListener(store));
    }

    /**
     * 如果远端配置管理器未初始化则读取原来缓存，不会主动刷新
     */
    @Override
    public void refresh() {
        //刷新一次即可
        if (refreshed) {
            // Once refreshed is set, later calls return here, so the remote map is copied at most
            // once unless something resets the flag.
            MiscUtils.newBuilder("tryRefreshConfigs: ").append(refreshed).append(", ").append(configs).toString();
            return;
        }

        // 如果远端配置管理器已经初始化
        if (RemoteConfig.getService() != null) {
            // 刷新
            Map<?, ?> remoteConfigs = RemoteConfig.getConfigs(configKey);
            MiscUtils.joinToString("tryRefreshConfigs: remote", remoteConfigs);
            // Old entries are dropped even when the remote map is null, which leaves configs
            // empty.
            configs.clear();
            // 转换格式
            if (remoteConfigs != null) {
                for (Object key : remoteConfigs.keySet()) {
                    if (key != null && remoteConfigs.get(key) != null) {
                        // Keys are stored as strings, so an Integer key 1030 becomes "1030";
                        // entries with a null key or value are left out.
                        String k = String.valueOf(key);
                        Object value = remoteConfigs.get(key);
                        if (value == null) {
                            continue;
                        }
                        configs.put(k, value);
                    }
                }
            }
            // Set before applyConfigs, so the instance counts as loaded even if applying throws.
            refreshed = true;
            applyConfigs();
            if (this.configs != null) {
                for (Map.Entry<String, Object> entry : configs.entrySet()) {
                    // Values are saved as strings, so a restore from the cache yields String
                    // values; applySystemConfigs reads either kind with toString.
                    LoginHelper.putString(spKey, entry.getKey(), String.valueOf(entry.getValue()));
                }
                // The local branch uses this key set to find the saved values.
                LoginHelper.putStringSet(spKey, "oneAdConfigPreKeys", configs.keySet());
            }
        } else {
            //如果远端配置的服务类尚未初始化，则从本地缓存读取上一次的
            if (configs.size() <= 0) {
                Set<String> preKeys = LoginHelper.getStringSet(spKey, "oneAdConfigPreKeys", null);
                if (preKeys != null && !preKeys.isEmpty()) {
                    for (String key : preKeys) {
                        String preString = LoginHelper.getString(spKey, key);
                        if (preString != null && key != null) {
                            configs.put(key, preString);
                        }
                    }
                    MiscUtils.newBuilder("tryRefreshConfigs: local = ").append(configs).toString();
                    applyConfigs();
                }
            }
        }
    }

    /**
     * 应用配置
     */
    public void applyConfigs() {
        // Only the system config key causes any work here; other keys keep their map with no side
        // effects.
        if (configs == null) {
            return;
        } else if ("yk_adsdk_syscfg".equals(configKey)) {
            applySystemConfigs();
        }
    }

    private void applySystemConfigs() {
        // The whole adMap is cleared first, so ad types absent from this config lose their holders
        // and isEnabled falls back to its package rule for them.
        HashMap<Integer, AdConfigHolder> adServices = AdConfigManager.getInstance().adMap;
        if (adServices != null) {
            adServices.clear();
        }

        for (Map.Entry<String, Object> c : configs.entrySet()) {
            int adType;
            String cfg;
            try {
                // Keys must parse as positive integers: "abc" is skipped by the catch and "0" or
                // "-3" by the check; a null value becomes an empty string.
                adType = Integer.parseInt(c.getKey());
                if (adType <= 0) {
                    continue;
                }
                Object value = c.getValue();
                cfg = value == null ? "" : value.toString();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                continue;
            }
            try {
                // The three types that getAdService backs with AdConfigCache get
                // AdEmptyConfigInfo. For example, key "1046" yields a cache holder with the empty
                // info, and key "1030" a cloud holder with AdCloudConfigInfo.
                boolean defaultEnable = adType != 1046 &&
                        adType != 1047 &&
                        adType != 1055;
                AdConfigHolder adService = AdConfigManager.getInstance().getAdService(adType, true);
                if (defaultEnable) {
                    adService.applyConfig(cfg, AdCloudConfigInfo.class);
                } else {
                    adService.applyConfig(cfg, AdEmptyConfigInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
