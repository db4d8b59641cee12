/*
 * Reads single values from the shared cache's fixed layer entry, returning "" when absent.
 */
package app.evnelor.config;

public class LayerConfigReader {

    public LayerConfigReader(String container) {
    }

    public String getLayerConfig(String key) {
        return ConfigCache.ConfigCacheHolder.INSTANCE.getConfigValue("youku_evnelor_layer", key);
    }

}
