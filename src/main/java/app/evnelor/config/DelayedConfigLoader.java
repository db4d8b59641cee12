/*
 * Runnable that makes the shared ConfigCache request remote config with source "1".
 */
package app.evnelor.config;

import com.youku.evnelor.config.ConfigService;

public class DelayedConfigLoader implements Runnable {

    public DelayedConfigLoader(ConfigService configService) {
    }

    @Override
    public void run() {
        ConfigCache.ConfigCacheHolder.INSTANCE.requestXspaceConfig("1");
    }
}
