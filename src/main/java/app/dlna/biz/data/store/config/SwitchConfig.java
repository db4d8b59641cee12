package app.dlna.biz.data.store.config;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Remote switches of projection ("dlna_config" namespace).
 */
public class SwitchConfig {

    private static final SwitchConfig INSTANCE = new SwitchConfig();

    public static SwitchConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defaultValue) {
        return OrangeConfigImpl.a.getConfig("dlna_config", key, defaultValue);
    }
}
