package player.core.remote;

import app.config.ConfigCenter;

import java.lang.reflect.Method;

public class RemoteConfig {

    public static RemoteConfig instance;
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
}
