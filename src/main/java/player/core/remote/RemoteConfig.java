package player.core.remote;

import app.config.ConfigCenter;

import java.lang.reflect.Method;

public class RemoteConfig {

    public static RemoteConfig instance = new RemoteConfig();
    /** The bottom bar's config namespace, which getConfig(key) reads. */
    public static final String BOTTOM_NAV_NAMESPACE = "home_bottom_nav_config";
    private final java.util.Map<String, String> bottomNavConfig = new java.util.concurrent.ConcurrentHashMap<>();
    public Object target;
    public Method getStringMethod;

    /**
     * Looked up by reflection. If the class or its methods are missing, target or getStringMethod
     * stays null and fetchString uses ConfigCenter.
     */
    public RemoteConfig() {
        try {
            Class clz = Class.forName("com.youku.live.dsl.config.IRemoteConfigImp");
            Method getInstance = clz.getMethod("getInstance");
            getStringMethod = clz.getMethod("getString", String.class, String.class, String.class);
            target = getInstance.invoke(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * @return 可用的实例
     */
    public static RemoteConfig getInstance() {
        if (null == instance) {
            synchronized (RemoteConfig.class) {
                if (null == instance) {
                    instance = new RemoteConfig();
                }
            }
        }

        return instance;
    }

    /**
     * 获取远程配置
     * @param group 分组名
     * @param key 名称
     * @param defaultValue 默认值
     * @return 远程值|默认值
     */
    public String fetchString(String group, String key, String defaultValue) {
        // Any failure here falls back to ConfigCenter with the same group, key and default,
        // including a non-String result, whose ClassCastException is caught.
        if (null != getStringMethod && null != target) {
            try {
                return (String) getStringMethod.invoke(target, group, key, defaultValue);
            } catch (Throwable e) {
            }
        }
        return ConfigCenter.getInstance().getString(group, key, defaultValue);
    }

    /** Reads the bottom bar's namespace into memory, where getConfig(key) finds it first. */
    public void init() {
        java.util.Map<String, String> values = com.taobao.orange.OrangeConfigImpl.instance.getConfigs(BOTTOM_NAV_NAMESPACE);
        if (values != null) {
            bottomNavConfig.putAll(values);
        }
    }

    /** A value of the bottom bar's namespace, or "" when none was delivered. */
    public String getConfig(String key) {
        String value = bottomNavConfig.get(key);
        return value != null ? value : fetchString(BOTTOM_NAV_NAMESPACE, key, "");
    }
}
