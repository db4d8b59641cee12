/*
 * Chooses disk and memory image cache keys by the same rule. When the url contains simpleKey=1,
 * the whole url replaces the given key; the chosen key then goes through PhenixUtil's getCacheKey.
 */
package app.lormedor.cache;

import android.text.TextUtils;

import com.youku.phone.phenix.PhenixUtil;

import app.config.flags.Logger2;
import app.lib.image.cache.CacheKeyStrategy;
import app.lib.log.core.print.debug.LogCenter;

/**
 * 获取内存/磁盘缓存cacheKey策略
 */
public class LormedorCacheKeyResolver extends CacheKeyStrategy {
    @Override
    public String resolveDiskKey(String url, String cacheKey) {
        // The scene log line is printed only when Logger2.debug is set.
        if (Logger2.debug) {
            LogCenter.Printer.log(PhenixUtil.TAG, "当前获取缓存key场景：Lormedor.DiskCacheKey");
        }
        // For "a.jpg?simpleKey=1" with key k, the url is used. A null or empty url keeps k.
        if (!TextUtils.isEmpty(url) && url.contains("simpleKey=1")) {
            cacheKey = url;
        }
        cacheKey = PhenixUtil.getInstance.getCacheKey(cacheKey);
        return cacheKey;
    }

    @Override
    public String resolveMemoryKey(String url, String cacheKey) {
        if (Logger2.debug) {
            LogCenter.Printer.log(PhenixUtil.TAG, "当前获取缓存key场景：Lormedor.MemoryCacheKey");
        }
        if (!TextUtils.isEmpty(url) && url.contains("simpleKey=1")) {
            cacheKey = url;
        }
        cacheKey = PhenixUtil.getInstance.getCacheKey(cacheKey);
        return cacheKey;
    }
}
