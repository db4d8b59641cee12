/*
 * Supplies configs for one page key and layer id, backed by the shared ConfigCache. During
 * container setup it restores persisted state into the cache and calls container.j(layerId) when
 * the stored page config changed the cache. Once per process it also registers lifecycle callbacks
 * and broadcast receivers on ConfigService, then starts the first remote config request, either at
 * once or after a delay. Later reads go through getConfigItemByKey to the cache entry named by
 * pageKey.
 */
package app.evnelor.config;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.frequency.FrequencyConfigTask;
import app.evnelor.util.EvneLorUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.norm.IConfigAdapter;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.evnelor.config.ConfigService;
import com.youku.evnelor.xspace.YoukuEvnelorXspaceManager;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;

public class EvneLorConfigAdapter implements IConfigAdapter {
    public final int layerId;
    /**
     * Names both the persisted key-value entry and the cache entry this adapter reads. The value
     * "youku_evnelor_page" also turns on frequency and xspace restore.
     */
    public final String pageKey;


    public EvneLorConfigAdapter(int layerId, String pageKey) {
        this.layerId = layerId;
        this.pageKey = pageKey;
    }

    /**
     * The first call casts context to Application, so context must be the Application. The steps
     * run in order: page-only restore, then the persisted config, then the one-time registration.
     */
    @Override
    public void initializeConfigContainer(Context context, PopLayer container) {
        String pageFrequency = EvneLorUtils.getKvString("youku_evnelor_page_frequency");
        if ("youku_evnelor_page".equals(this.pageKey)) {
            if (!TextUtils.isEmpty(pageFrequency)) {
                new FrequencyConfigTask().execute(new String[]{pageFrequency});
            }
            YoukuEvnelorXspaceManager manager = YoukuEvnelorXspaceManager.getInstance();
            String xspaceCache = EvneLorUtils.getKvString("evnelor_xspace_config_cache");
            if (!TextUtils.isEmpty(xspaceCache)) {
                try {
                    // The stored xspace cache is parsed with fastjson into a String-keyed map of
                    // XspaceConfigBaseItem. A parse failure is logged and setup goes on.
                    manager.cacheXspaceConfig(JSON.parseObject(xspaceCache, new com.alibaba.fastjson.TypeReference<java.util.HashMap<String, XspaceConfigBaseItem>>() {}), false, false);
                } catch (Exception e) {
                    EvneLorUtils.logKvError("YoukuEvnelorXspaceManager.initXspaceCacheConfig.fail", e);
                }
            }
        }
        boolean needNotify = false;

        String rawConfig = EvneLorUtils.getKvString(pageKey);
        if (!TextUtils.isEmpty(rawConfig)) {
            // updateConfig returns false for unchanged text, so a second call with the same stored
            // value does not call container.j again.
            boolean result = ConfigCache.ConfigCacheHolder.INSTANCE.updateConfig(pageKey, rawConfig, "cache");
            if (result) {
                needNotify = true;
            }
        }
        if (needNotify) {
            container.j(layerId);
        }

        // Registers the config service's callbacks and receivers only once
        ConfigService configService = ConfigService.getInstance();
        if (configService.activityCallbacks == null) {
            DelayedConfigLoader loader = new DelayedConfigLoader(configService);
            ConfigService.application = (Application) context;
            // activityCallbacks is assigned before any receiver is registered, so later calls see
            // it as non-null and skip this block.
            configService.activityCallbacks = configService.new ConfigActivityLifecycleCallbacks();
            ConfigService.application.registerActivityLifecycleCallbacks(configService.activityCallbacks);
            // Three actions are registered with LocalBroadcastManager and receive only in-process
            // broadcasts. The show-pop trigger and the mock action are registered with the
            // platform instead.
            LocalBroadcastManager.getInstance(ConfigService.application)
                    .registerReceiver(configService.new CustomPageTriggerReceiver(loader), new IntentFilter("com.youku.evnelor.action.PAGE_CUSTOM_TRIGGER"));
            LocalBroadcastManager.getInstance(ConfigService.application)
                    .registerReceiver(configService.new MiniAppPageTriggerReceiver(loader), new IntentFilter("com.youku.evnelor.action.PAGE_MINIAPP_TRIGGER"));
            ConfigService.application.registerReceiver(configService.new PushPopLoadReceiver(loader),
                    new IntentFilter("com.youku.evnelor.action.SHOW_POP_TRIGGER"));
            configService.cacheState = new RealLoadConfigReceiver();
            LocalBroadcastManager.getInstance(ConfigService.application)
                    .registerReceiver(configService.new RealTimeLoadConfigReceiver(loader), new IntentFilter("com.youku.evnelor.action.real.load"));
            ConfigService.MockEvneLorReceiver mockReceiver = configService.new MockEvneLorReceiver(loader);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.youku.evnelor.aBirdMock");
            context.registerReceiver(mockReceiver, filter);
            // When the delay switch is "1", loader runs on the main thread after delay_mtop_time
            // milliseconds (default 1000). That value must parse as a long, or Long.parseLong
            // throws out of this method.
            if ("1".equals(OrangeConfigImpl.a.a("youku_evnelor_config_switch", "is_open_delay_net_work", "0"))) {
                new Handler(Looper.getMainLooper())
                        .postDelayed(loader,
                        Long.parseLong(OrangeConfigImpl.a.a("youku_evnelor_config_switch", "delay_mtop_time", "1000")));
            } else {
                ConfigCache.ConfigCacheHolder.INSTANCE.requestXspaceConfig("1");
            }
        }
    }

    @Override
    public void addConfigObserver(Context context, PopLayer container) {

    }

    /**
     * Returns "" when the pageKey entry or the key is absent.
     */
    @Override
    public String getConfigItemByKey(Context context, String key) {
        return ConfigCache.ConfigCacheHolder.INSTANCE.getConfigValue(pageKey, key);
    }
}
