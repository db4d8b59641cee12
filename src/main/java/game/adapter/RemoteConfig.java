/*
 * Reads remote configuration through a replaceable provider under a shared static namespace.
 */
package game.adapter;

public class RemoteConfig {
    /**
     * Default provider logs an error and hands back the caller's default, so reads still yield a
     * usable value.
     */
    public static RemoteConfigProvider provider = new RemoteConfigProvider() {
        @Override
        public String get(String namespace, String key, String defValue) {
            GameLog.error("GE>>>RemoteConfig", "NO implementation");
            return defValue;
        }
    };

    /**
     * Null until assigned, and passed to the provider unchanged.
     */
    public static String namespace;

    public static String getConfig(String itemName, String defaultItemValue) {
        return provider.get(namespace, itemName, defaultItemValue);
    }

    public interface RemoteConfigProvider {
        String get(String nsName, String itemName, String defaultValue);
    }
}
