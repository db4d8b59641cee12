package app.login.media.engine.config;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Switches of the media engine, read from the remote configuration under {@link #namespace}.
 */
public class TransitionConfig {

    public final String namespace;

    public TransitionConfig(String namespace) {
        this.namespace = namespace;
    }

    /**
     * True when the configured value (or defaultValue when none is configured) is "1" or "true".
     */
    public boolean getBoolean(String namespace, String key, String defaultValue) {
        String value = OrangeConfigImpl.a.getConfig(namespace, key, defaultValue);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
