/*
 * Holds prefetch configurations for three phases (launch, idle and on demand), each a map of
 * config objects, and maps requested resources to locally cached files. parseConfigs turns a JSON
 * payload into such a map, and startPrefetch hands the launch or idle map to the cache facade.
 * startOnDemandTasks enqueues the assets of named modules on the download queue once a version
 * check allows it. The static lookup helpers all go through the shared InstanceHolder.INSTANCE, so
 * they see whatever maps that instance holds at the time of the call.
 */
package app.prefetch;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.oneconfigbll.receiver.OneConfigCacheReceiver;
import com.youku.onepcache.download.data.DownloadBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cache.PrefetchCacheFacade;
import app.cache.download.DownloadQueue;
import app.cache.stats.CacheStatistics;
import app.logging.core.Logger2;
import app.log4.ViewUtils;
import app.oneconfig.listener.DataListener;
import app.core.platform.api.config.RemoteConfig;
import app.core.common.api.account.LoginHelper;
import app.common.helpers.MiscUtils;

public class PrefetchConfigManager {

    /**
     * Compared case-insensitively with the stored nobel_id in startOnDemandTasks; it is filled
     * from the remote nobelIdA value only while it is still empty.
     */
    public String configVersion = "";
    // 启动期间预加载配置信息
    public HashMap<String, JSONObject> launchConfigs = null;
    // 闲时期间预加载配置信息
    public HashMap<String, JSONObject> idleConfigs = null;

    // 按需预加载配置信息
    public HashMap<String, JSONObject> onDemandConfigs = null;

    /**
     * On-demand gate: -1 before the first check, 1 when tasks run on every call, 2 when they are
     * skipped; forceDemand bypasses it.
     */
    public int demandState = -1;

    /**
     * Registered for broadcasts by RegisterReceiverTask.
     */
    public OneConfigCacheReceiver receiver = new OneConfigCacheReceiver();

    public DataListener listener = new DataListener() {
    };

    // 命中本地缓存时返回 file:// 地址，否则返回备用地址
    public static Uri getCachedUri(String ground, String key, Object value, String fallbackUrl) {
        DownloadBean bean;
        if ("url".equals(key)) {
            bean = new DownloadBean();
            bean.url = (String) value;
        } else {
            bean = InstanceHolder.INSTANCE.findDownloadBean(ground, key, value);
        }
        Uri uri = null;
        if (bean != null) {
            // Set before the cache key is built from the bean on the next line.
            bean.ground = ground;
            DownloadBean cachedBean = ViewUtils.findCachedBean(ViewUtils.getCacheKey(bean));
            if (cachedBean != null && ViewUtils.isCacheAvailable(cachedBean)) {
                CacheStatistics.getInstance().report(bean.configName, bean.url, 1L);
                uri = Uri.parse("file://" + cachedBean.cachePath);
            } else if (!TextUtils.isEmpty(fallbackUrl)) {
                uri = Uri.parse(fallbackUrl);
            }
        }
        return uri;
    }

    /**
     * Uses the same bean lookup as getCachedUri but returns whatever cache path the facade gives
     * for the bean and ground, with no availability check or statistics report here; null when no
     * bean is found.
     */
    public static String getCachedFilePath(String ground, String key, Object value) {
        DownloadBean bean;
        if ("url".equals(key)) {
            bean = new DownloadBean();
            bean.url = (String) value;
        } else {
            bean = InstanceHolder.INSTANCE.findDownloadBean(ground, key, value);
        }
        if (bean != null) {
            bean.ground = ground;
            return PrefetchCacheFacade.CacheInstance.instance.getCachePath(ground, bean);
        }
        return null;
    }

    public static String getCachedFilePathWithUserAgent(String ground, String key, Object value, String userAgent) {
        // The user agent is stored as JSON under "ua" in the bean's extra field before the cache
        // path is requested; otherwise this matches getCachedFilePath.
        JSON extra = MiscUtils.jsonOf("ua", userAgent);
        DownloadBean bean;
        if ("url".equals(key)) {
            bean = new DownloadBean();
            bean.url = (String) value;
        } else {
            bean = InstanceHolder.INSTANCE.findDownloadBean(ground, key, value);
        }
        if (bean != null) {
            bean.extra = extra.toJSONString();
            bean.ground = ground;
            return PrefetchCacheFacade.CacheInstance.instance.getCachePath(ground, bean);
        }
        return null;
    }

    // 依次在启动、闲时、按需配置中查找缓存，均未命中时返回原地址
    public static Uri resolveCachedUri(Uri uri) {
        // Tries the launch map, then the idle map, matching the URI path against each config's
        // configName; no fallback is passed, so a miss yields null and the next group is tried,
        // and the original URI comes back when nothing hits.
        Uri launchUri = getCachedUri("launch_prefetch_list_config", "configName", uri.getPath(), null);
        if (launchUri != null) {
            return launchUri;
        }
        Uri idleUri = getCachedUri("idle_prefetch_list_config", "configName", uri.getPath(), null);
        if (idleUri != null) {
            return idleUri;
        }
        Uri onDemandUri = getCachedUri("ondemand_prefetch_list_config", "configName", uri, null);
        if (onDemandUri != null) {
            return onDemandUri;
        }
        return uri;
    }

    public static void startOnDemandTasks(List<String> moduleNames) {
        // A demandEnable of 0 turns on-demand tasks off entirely, before any state is read or
        // changed.
        int demandEnable = RemoteConfig.getInt("YKOneConfig", "demandEnable", 1);
        if (demandEnable == 0) {
            return;
        }

        if (Logger2.enabled) {
            Logger2.log("OccBllManager", "OccBllManager 可以开始按需任务了 ");
        }

        PrefetchConfigManager prefetchConfigManager = InstanceHolder.INSTANCE;

        // Unless forceDemand is set, demandState decides: state 1 runs again, state 2 returns, and
        // the initial -1 is resolved once here into 1 or 2.
        if (!RemoteConfig.getBoolean("YKOneConfig", "forceDemand", false)) {
            if (prefetchConfigManager.demandState == 1) {
                // 需要当前强制执行
            } else if (prefetchConfigManager.demandState == 2) {
                // 当前已执行完成 不再执行
                return;
            } else {
                // 初始化状态
                String nobelId = LoginHelper.getString("YKOneConfig", "nobel_id", "none");
                if (TextUtils.isEmpty(prefetchConfigManager.configVersion)) {
                    prefetchConfigManager.configVersion = RemoteConfig.getString("YKOneConfig", "nobelIdA", "");
                }
                // 默认强制执行
                boolean isEnable = true;
                // An empty version, or one equal to the stored nobel_id, sets state 2; any other
                // version sets state 1, so later calls skip this check and run. For example,
                // version "A1" with nobel_id "a1" gives state 2.
                if (TextUtils.isEmpty(prefetchConfigManager.configVersion) || prefetchConfigManager.configVersion.equalsIgnoreCase(nobelId)) {
                    prefetchConfigManager.demandState = 2;
                    isEnable = false;
                } else {
                    prefetchConfigManager.demandState = 1;
                }
                if (!isEnable) {
                    return;
                }
            }
        }

        // Nothing runs until onDemandConfigs has been assigned, and a null or empty module list
        // does nothing either.
        if (prefetchConfigManager.onDemandConfigs == null) {
            return;
        }
        if (moduleNames == null || moduleNames.size() <= 0) return;
        for (int i = 0, len = moduleNames.size(); i < len; i++) {
            // Each name passes through normalizeUrl before the map lookup; names with no config,
            // and configs without an "assets" array, are skipped.
            String moduleName = ViewUtils.normalizeUrl(moduleNames.get(i));
            if (!prefetchConfigManager.onDemandConfigs.containsKey(moduleName)) continue;
            JSONObject jsonObject = prefetchConfigManager.onDemandConfigs.get(moduleName);
            if (jsonObject != null && jsonObject.containsKey("assets")) {
                JSONArray assets = jsonObject.getJSONArray("assets");
                if (assets != null && assets.size() > 0) {
                    for (Object asset : assets) {
                        if (asset instanceof JSONObject) {
                            // Each asset that converts to a DownloadBean is enqueued as its own
                            // one-element list, and the shared DownloadQueue is created lazily on
                            // first use.
                            ArrayList<DownloadBean> beans = new ArrayList<>();
                            DownloadBean bean = ((JSONObject) asset).toJavaObject(DownloadBean.class);
                            if (bean != null) {
                                beans.add(bean);
                            }
                            if (beans.size() > 0) {
                                if (DownloadQueue.instance == null) {
                                    DownloadQueue.instance = new DownloadQueue();
                                }
                                DownloadQueue.instance.enqueue(beans);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the launch and idle maps are searched, in the map's iteration order, and the first
     * matching config is converted to a DownloadBean. Any exception, such as a failed conversion,
     * is swallowed and gives null.
     */
    public final DownloadBean findDownloadBean(String group, String key, Object value) {
        try {
            HashMap<String, JSONObject> configs;
            if ("launch_prefetch_list_config".equals(group)) {
                configs = this.launchConfigs;
            } else if ("idle_prefetch_list_config".equals(group)) {
                configs = idleConfigs;
            } else {
                configs = null;
            }
            if (configs != null) {
                for (Map.Entry<String, JSONObject> entry : configs.entrySet()) {
                    JSONObject config = entry.getValue();
                    if (config != null) {
                        // An Integer value is compared against the field read as an int.
                        if (value instanceof Integer) {
                            if (config.containsKey(key) && value.equals(config.getIntValue(key))) {
                                return config.toJavaObject(DownloadBean.class);
                            }
                        } else if (value instanceof String) {
                            String string = config.getString(key);
                            // An http or https field is normalized before it is compared with a
                            // String value, so the caller's value must already be in normalized
                            // form to match such URLs.
                            if (URLUtil.isHttpsUrl(string) || URLUtil.isHttpUrl(string)) {
                                string = ViewUtils.normalizeUrl(string);
                            }
                            if (config.containsKey(key) && value.equals(string)) {
                                return config.toJavaObject(DownloadBean.class);
                            }
                        }
                        // Every value type also gets a plain equality check against the raw field.
                        if (config.containsKey(key) && value.equals(config.get(key))) {
                            return config.toJavaObject(DownloadBean.class);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Passes the whole launch or idle map to the cache facade's prefetch; any other group name, or
     * a map not yet set, prefetches nothing, and exceptions are swallowed.
     */
    public final void startPrefetch(String group) {
        try {
            HashMap<String, JSONObject> configs;
            if ("launch_prefetch_list_config".equals(group)) {
                configs = this.launchConfigs;
            } else if ("idle_prefetch_list_config".equals(group)) {
                configs = idleConfigs;
            } else {
                configs = null;
            }
            if (Logger2.enabled) {
                Logger2.log("OccBllManager",
                        "OccBllManager 命名空间 " + group + " 配置详情 " + configs);
            }
            if (configs != null) {
                PrefetchCacheFacade.CacheInstance.instance.prefetch(configs);
            }
        } catch (Exception e) {
            if (Logger2.enabled) {
                e.toString();
                boolean enabled = Logger2.enabled;
            }
        }
    }

    /**
     * Only a payload whose sdkVer is exactly "1.0" and whose configs array is non-empty is read.
     * Each config object is put into the map under its "url" string, so a later entry with the
     * same url replaces an earlier one, and null elements are skipped.
     */
    public final void parseConfigs(String data, HashMap<String, JSONObject> configs) {
        if (!TextUtils.isEmpty(data)) {
            JSONObject configJson = JSON.parseObject(data);
            if (configJson != null) {
                String sdkVer = configJson.getString("sdkVer");
                if (!TextUtils.isEmpty(sdkVer) && "1.0".equals(sdkVer)) {
                    JSONArray configsArray = configJson.getJSONArray("configs");
                    if (configsArray != null && configsArray.size() > 0) {
                        if (configs == null) {
                            configs = new HashMap<>();
                        }

                        for (int i = 0, len = configsArray.size(); i < len; i++) {
                            JSONObject config = configsArray.getJSONObject(i);
                            if (config == null) continue;
                            configs.put(config.getString("url"), config);
                        }
                    }
                }
            }
        }
    }

    /**
     * Created eagerly when the holder class is first used; every static helper in the manager goes
     * through this instance.
     */
    public static class InstanceHolder {
        public static PrefetchConfigManager INSTANCE = new PrefetchConfigManager();
    }

}
