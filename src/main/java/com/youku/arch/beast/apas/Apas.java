package com.youku.arch.beast.apas;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 播放配置中心（APAS）：保存服务端下发的各命名空间配置及其版本，提供请求时附带的信息。
 * 下发数据形如 {"version":"...","namespaces":{"名称":[{键:值,...},...]}}；未下发的命名空间查不到。
 */
public class Apas {

    private static final Apas INSTANCE = new Apas();

    private final Map<String, Namespace> namespaces = new ConcurrentHashMap<>();
    private final Map<String, String> extraDyfilcInfo = new ConcurrentHashMap<>();
    private final Map<String, String> requestExtraInfo = new ConcurrentHashMap<>();
    private volatile String currentVersion;
    private volatile boolean initialRequest;
    /** Set while configs come from a local file for debugging; delivered data is then not applied. */
    public volatile boolean localMode;

    public static Apas getInstance() {
        return INSTANCE;
    }

    /** Whether APAS serves configs: true once configs were delivered. */
    public boolean apsEnabled() {
        return currentVersion != null;
    }

    /** The version of the configs held, or null before any were delivered. */
    public String getCurrentVersion() {
        return currentVersion;
    }

    public boolean isLocalMode() {
        return localMode;
    }

    public void setInitialRequest(boolean initialRequest) {
        this.initialRequest = initialRequest;
    }

    public boolean hasSentInitialRequest() {
        return initialRequest;
    }

    /** Extra request fields; a new map the caller may add to, holding the current version when there is one. */
    public Map<String, String> getRequestExtraInfo() {
        Map<String, String> info = new HashMap<>();
        info.putAll(requestExtraInfo);
        if (currentVersion != null) {
            info.put("apsCurrentVersion", currentVersion);
        }
        return info;
    }

    /** A field added to every later request's extra info. */
    public void setRequestExtraInfo(String key, String value) {
        if (key != null && value != null) {
            requestExtraInfo.put(key, value);
        }
    }

    public void setExtraDyfilcInfo(String key, String value) {
        if (key != null && value != null) {
            extraDyfilcInfo.put(key, value);
        }
    }

    /** A copy of the extra dyfilc fields set so far. */
    public Map<String, String> getExtraDyfilcInfo() {
        return new HashMap<>(extraDyfilcInfo);
    }

    /** The namespace delivered under the name, or null. */
    public Namespace getNamespace(String name) {
        return name == null ? null : namespaces.get(name);
    }

    /** Applies delivered configs: the namespaces given replace those held, and the version is taken. */
    public void updateConfigData(String data) {
        JSONObject json = JSON.parseObject(data);
        if (json == null) {
            return;
        }
        JSONObject delivered = json.getJSONObject("namespaces");
        if (delivered != null) {
            for (String name : delivered.keySet()) {
                JSONArray array = delivered.getJSONArray(name);
                List<Config> configs = new ArrayList<>();
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        configs.add(new Config(array.getJSONObject(i)));
                    }
                }
                namespaces.put(name, new Namespace(name, configs));
                com.youku.arch.beast.apas.remote.ApasServiceManager.getInstance().notifyUpdated(name);
            }
        }
        String version = json.getString("version");
        if (version != null) {
            currentVersion = version;
        }
    }
}
