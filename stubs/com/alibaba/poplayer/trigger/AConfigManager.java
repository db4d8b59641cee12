// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): reads the pop-up configs of one domain from
// its config source (the value of configKey lists the config names, comma separated; each name's
// value is one JSON config), keeps them by trigger key and picks those that may show now.
package com.alibaba.poplayer.trigger;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.norm.IConfigAdapter;
import com.alibaba.poplayer.trigger.config.manager.ConfigObserverManager;

public abstract class AConfigManager<T extends BaseConfigItem> implements AConfigManager$a {
    private final ConfigObserverManager observerManager;
    public final String configKey;
    public final String blackListKey;
    public final int domain;
    public final String name;
    private volatile ConfigMap<T> currentConfigs = new ConfigMap<>();

    /** The configs by trigger key. */
    public static class ConfigMap<T> {
        private final Map<String, List<T>> byKey = new ConcurrentHashMap<>();

        public List<T> a(String key) {
            return key == null ? null : byKey.get(key);
        }

        void add(String key, T item) {
            List<T> list = byKey.get(key);
            if (list == null) {
                list = new ArrayList<>();
                byKey.put(key, list);
            }
            list.add(item);
        }
    }

    /** Index ids of the configs the incremental cache holds, as it last told (see a()). */
    private volatile Set<String> observerCurrentConfigSet = new HashSet<>();

    /** Parses one JSON config of the domain, for the incremental cache. */
    @Override
    public BaseConfigItem b(String json) {
        return parseConfig(json);
    }

    /** The incremental cache changed: keeps the index ids it holds now. */
    @Override
    public void a(int sourceType, String message, Set<String> indexIds) {
        observerCurrentConfigSet = indexIds == null ? new HashSet<String>() : new HashSet<>(indexIds);
    }

    /** Index ids of the configs the incremental cache holds now (empty before it reported). */
    public Set<String> getObserverCurrentConfigSet() {
        return observerCurrentConfigSet;
    }

    /**
     * Adds stored JSON configs (the incremental configs kept in a file) to the current configs,
     * parsed off the calling thread; then the manager hears that its configs changed. Null or
     * empty input changes nothing.
     */
    @SuppressWarnings("unchecked")
    public void initCacheConfigAsync(final Set<String> jsons) {
        if (jsons == null || jsons.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ConfigMap<T> configs = new ConfigMap<>();
                for (Map.Entry<String, List<T>> entry : currentConfigs.byKey.entrySet()) {
                    for (T item : entry.getValue()) {
                        configs.add(entry.getKey(), item);
                    }
                }
                for (String json : jsons) {
                    if (TextUtils.isEmpty(json)) {
                        continue;
                    }
                    try {
                        BaseConfigItem item = parseConfig(json);
                        if (item != null) {
                            item.json = json;
                            item.sourceType = 1;
                            configs.add(item.uri, (T) item);
                        }
                    } catch (Exception e) {
                        android.util.Log.w("AConfigManager", "bad cached config of " + name, e);
                    }
                }
                currentConfigs = configs;
                onCachedConfigChanged();
            }
        }, "PopLayer.initCacheConfig").start();
    }

    public AConfigManager(IConfigAdapter adapter, String configKey, String blackListKey, int domain, String name) {
        this.observerManager = new ConfigObserverManager(adapter);
        this.configKey = configKey;
        this.blackListKey = blackListKey;
        this.domain = domain;
        this.name = name;
    }

    public abstract BaseConfigItem parseConfig(String json);

    public abstract BaseConfigItem parseEventUriConfig(Event event);

    public abstract void onCachedConfigChanged();

    public abstract ValidConfigs<T> findValidConfigs(Event event);

    public IConfigAdapter getConfigAdapter() {
        return observerManager.getAdapter();
    }

    public ConfigMap<T> getAllCurrentConfigMap() {
        return currentConfigs;
    }

    /** Reads all configs of the domain again from the config source. */
    @SuppressWarnings("unchecked")
    public void updateCacheConfig(Context context) {
        IConfigAdapter adapter = getConfigAdapter();
        ConfigMap<T> configs = new ConfigMap<>();
        String names = adapter == null ? null : adapter.getConfigItemByKey(context, configKey);
        String black = adapter == null ? null : adapter.getConfigItemByKey(context, blackListKey);
        Set<String> blackList = new HashSet<>();
        if (!TextUtils.isEmpty(black)) {
            blackList.addAll(Arrays.asList(black.split(",")));
        }
        if (!TextUtils.isEmpty(names)) {
            for (String configName : names.split(",")) {
                String json = adapter.getConfigItemByKey(context, configName.trim());
                if (TextUtils.isEmpty(json)) {
                    continue;
                }
                BaseConfigItem item = parseConfig(json);
                if (item != null && !blackList.contains(item.uuid)) {
                    configs.add(item.uri, (T) item);
                }
            }
        }
        currentConfigs = configs;
        onCachedConfigChanged();
    }

    /** Reads the "paramContains" value of a JSON config. */
    public String parsePageInfo(String json, String uuid) {
        try {
            JSONObject object = JSON.parseObject(json);
            return object == null ? null : object.getString("paramContains");
        } catch (Exception e) {
            return null;
        }
    }

    /** The query parameters of a trigger uri as a JSON config. */
    public JSONObject parseUri(Uri uri) {
        JSONObject object = new JSONObject();
        for (String key : uri.getQueryParameterNames()) {
            object.put(key, uri.getQueryParameter(key));
        }
        return object;
    }

    /** Whether the event's uri has every "k=v" pair of pageInfo. */
    public static boolean checkParamContains(Event event, String pageInfo) {
        if (TextUtils.isEmpty(pageInfo)) {
            return true;
        }
        if (event == null || TextUtils.isEmpty(event.q)) {
            return false;
        }
        Uri uri = Uri.parse(event.q);
        for (String pair : pageInfo.split("&")) {
            int split = pair.indexOf('=');
            String key = split < 0 ? pair : pair.substring(0, split);
            String value = split < 0 ? null : pair.substring(split + 1);
            String actual = uri.getQueryParameter(key);
            if (actual == null || (value != null && !value.equals(actual))) {
                return false;
            }
        }
        return true;
    }

    /** Keeps the configs whose time window holds now, highest priority first. */
    public ValidConfigs<T> filterValidConfigsFromArray(Event event, List<T> items) {
        ValidConfigs<T> valid = new ValidConfigs<>();
        long now = PopLayer.a != null ? PopLayer.a.b() : System.currentTimeMillis();
        for (T item : items) {
            if (now < item.startTimeStamp || now > item.endTimeStamp) {
                continue;
            }
            valid.configs.add(item);
        }
        valid.configs.sort((x, y) -> Integer.compare(y.priority, x.priority));
        return valid;
    }
}
