package com.youku.live.dsl.config;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Remote config read from the app's config center. A value that does not parse gives the default.
 */
public class IRemoteConfigImp implements IRemoteConfig {

    private static volatile IRemoteConfigImp instance;

    /** The one instance, which player.core.remote.RemoteConfig looks up by reflection. */
    public static IRemoteConfigImp getInstance() {
        if (instance == null) {
            synchronized (IRemoteConfigImp.class) {
                if (instance == null) {
                    instance = new IRemoteConfigImp();
                }
            }
        }
        return instance;
    }

    @Override
    public String getString(String namespace, String key, String defaultValue) {
        return OrangeConfigImpl.a.a(namespace, key, defaultValue);
    }

    @Override
    public boolean getBoolean(String namespace, String key, boolean defaultValue) {
        String value = OrangeConfigImpl.a.a(namespace, key, null);
        if (value == null) {
            return defaultValue;
        }
        value = value.trim();
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return defaultValue;
    }

    @Override
    public int getInt(String namespace, String key, int defaultValue) {
        String value = OrangeConfigImpl.a.a(namespace, key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
