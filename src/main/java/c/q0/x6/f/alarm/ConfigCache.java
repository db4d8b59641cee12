/*
 * Shared state for getConfig2: the current alarm config, which starts as the default, plus flags
 * for the remote load and the stored-copy check.
 */
package c.q0.x6.f.alarm;

import com.youku.vip.info.helper.AlarmCode;

public class ConfigCache {
    private ConfigCache(){}

    public volatile boolean configLoaded = false;
    public volatile boolean cacheChecked = false;
    public AlarmCode.Config config = AlarmCode.Config.createConfig();

    public static class ConfigCacheHolder{
        public static final ConfigCache instance=new ConfigCache();
    }
}
