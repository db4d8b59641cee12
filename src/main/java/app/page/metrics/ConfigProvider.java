package app.page.metrics;

/**
 * Provides individual string config values.
 */
public interface ConfigProvider {
    boolean isEnabled();

    String getStringConf(String key, String defaultValue);

    /**
     * Basic implementation that is always enabled and returns the
     * given default value for every key.
     */
    class DefaultConfigProvider implements ConfigProvider {
        @Override
        public boolean isEnabled() {
            // Reports enabled even though it holds no values.
            return true;
        }

        @Override
        public String getStringConf(String key, String defaultValue) {
            // Ignores the key, so every lookup returns the caller's default, including a null
            // default.
            return defaultValue;
        }
    }
}
