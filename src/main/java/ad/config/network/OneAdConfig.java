/*
 * Holds the one_ad_config key/value map and the ad type list parsed from its adtype_list entry,
 * shared through the lazily created Holder.instance. When the remote config context exists,
 * loadConfig fills the map from remote config and mirrors it into the oneAdConfigPreference store.
 * Without that context and with an empty map, it restores the mirrored keys, or uses built-in
 * defaults when none were saved. Once loaded is set, later loads do nothing until
 * ConfigUpdateListener clears the flag.
 */
package ad.config.network;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.platform.arch.api.remote.RemoteConfig;
import app.base.api.config.LoginHelper;
import app.flags.DebugFlags;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OneAdConfig {

    /**
     * Set only after a remote read, so loads without a remote context retry on every call;
     * volatile so a clear by the update listener is seen by readers.
     */
    public volatile boolean loaded = false;
    public volatile Map<String, String> configMap = MiscUtils.newMap();
    public volatile List<String> adTypes = MiscUtils.newList();

    public OneAdConfig() {
        loadConfig();
        RemoteConfig.registerListener("one_ad_config", new ConfigUpdateListener(this));
    }

    public static final class Holder {

        public static final OneAdConfig instance = new OneAdConfig();
    }

    public boolean hasKey(String key) {
        // True when key is a map key or one of the parsed ad types; for example, "12" is an ad
        // type under the default adtype_list.
        return key != null && !TextUtils.isEmpty(key) && ((configMap != null && configMap.containsKey(key)) || (adTypes != null && adTypes.contains(key)));
    }

    public final String getConfig(String key, String defaultValue, boolean needUpdate) {
        // needUpdate only causes a reload while loaded is false, because loadConfig returns early
        // otherwise; an empty or missing value falls back to defaultValue.
        if (needUpdate) loadConfig();
        String result = configMap.get(key);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return defaultValue;
    }

    public String getAdDomain(String adType) {
        // A per-type entry overrides the domain. An empty or absent entry falls back to
        // ad_youku_domain, which is read after a possible reload, and then to the built-in host.
        String domain = configMap != null && configMap.containsKey(adType) ? configMap.get(adType) : null;
        if (TextUtils.isEmpty(domain)) {
            domain = getConfig("ad_youku_domain", "ssp.ads.example", true);
        }
        return domain;
    }

    public final void loadAdTypes() {
        if (configMap == null) return;
        // The list is cleared before re-parsing so a reload does not duplicate entries. Entries
        // are split on commas without trimming, so "12,10" gives "12" and "10".
        if (adTypes != null) adTypes.clear();
        String config = getConfig("adtype_list", "12,10,8,25,2008,2002,7,1430711337,1433218285", false);
        if (TextUtils.isEmpty(config)) {
            return;
        }
        String[] types = config.split(",");
        adTypes.addAll(Arrays.asList(types));
    }

    public final void loadConfig() {
        if (loaded) {
            return;
        }
        if (RemoteConfig.getConfigContext() != null) {
            Map<String, String> remoteConfig = RemoteConfig.getConfigMap("one_ad_config");
            if (remoteConfig != null) {
                // Replacing the map drops keys removed remotely. A null remote map keeps the current
                // entries.
                Map<String, String> newMap = MiscUtils.newMap();
                newMap.putAll(remoteConfig);
                configMap = newMap;
            }
            // loaded becomes true even when the remote map was null, so the current map stays
            // until the next update clears the flag.
            loaded = true;
            loadAdTypes();
            if (configMap != null && !configMap.isEmpty()) {
                for (Map.Entry<String, String> entry : configMap.entrySet()) {
                    // Each entry is mirrored together with the key set, which the branch below
                    // uses to rebuild the map when no remote context is available.
                    LoginHelper.putString("oneAdConfigPreference", entry.getKey(), entry.getValue());
                }
                LoginHelper.putStringSet("oneAdConfigPreference", "oneAdConfigPreKeys", configMap.keySet());
            }
        } else if(configMap.size() <= 0) {
            Set<String> oneAdConfigPreKeys = LoginHelper.getStringSet("oneAdConfigPreference", "oneAdConfigPreKeys", null);
            if (oneAdConfigPreKeys == null || oneAdConfigPreKeys.isEmpty()) {
                // With no saved keys, the three built-in defaults are used.
                configMap.put("enable_youku_ssp", "1");
                configMap.put("adtype_list", "12,10,8,25,2008,2002,7,1430711337,1433218285");
                configMap.put("ad_youku_domain", "ssp.ads.example");
            } else {
                for (String key : oneAdConfigPreKeys) {
                    String value = LoginHelper.getString("oneAdConfigPreference", key);
                    // A key listed in the saved set whose value is missing is skipped.
                    if (value == null) {
                        continue;
                    }
                    configMap.put(key, value);
                }
            }
            loadAdTypes();
        }
        if (DebugFlags.enabled) {
            configMap.toString();
        }
    }
}
