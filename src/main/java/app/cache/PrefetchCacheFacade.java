package app.cache;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.onepcache.download.data.DownloadBean;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;

import app.cache.download.DownloadQueue;
import app.context.AppContext;

/**
 * The cache of prefetched files: each file lies in the app's cache folder "prefetch_cache" under
 * the MD5 of its url, so a cached copy is found again after a restart.
 */
public class PrefetchCacheFacade {

    public static class CacheInstance {
        public static final PrefetchCacheFacade instance = new PrefetchCacheFacade();
    }

    /** The cache folder, or null without a context. */
    public File getCacheDir() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "prefetch_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The key a file is cached under: its url. */
    public String getCacheKey(DownloadBean bean) {
        return bean != null ? bean.url : null;
    }

    /** The file the key is cached in (present or not), or null. */
    public File getCacheFile(String key) {
        File dir = getCacheDir();
        if (dir == null || TextUtils.isEmpty(key)) {
            return null;
        }
        return new File(dir, md5(key));
    }

    /** A bean of the cached copy of the key, or null when none is cached. */
    public DownloadBean findCachedBean(String key) {
        File file = getCacheFile(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        DownloadBean bean = new DownloadBean();
        bean.url = key;
        bean.cachePath = file.getAbsolutePath();
        return bean;
    }

    /** The bean's cached file exists and is not empty. */
    public boolean isCacheAvailable(DownloadBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.cachePath)) {
            return false;
        }
        File file = new File(bean.cachePath);
        return file.isFile() && file.length() > 0;
    }

    /** The path of the bean's cached file, or null when it is not cached. */
    public String getCachePath(String ground, DownloadBean bean) {
        DownloadBean cached = findCachedBean(getCacheKey(bean));
        if (cached != null && isCacheAvailable(cached)) {
            bean.cachePath = cached.cachePath;
            return cached.cachePath;
        }
        return null;
    }

    /** Queues the download of every configured file (configs keyed by url) not cached yet. */
    public void prefetch(Map<String, JSONObject> configs) {
        ArrayList<DownloadBean> beans = new ArrayList<>();
        for (JSONObject config : configs.values()) {
            if (config == null) {
                continue;
            }
            DownloadBean bean = config.toJavaObject(DownloadBean.class);
            if (bean != null && !TextUtils.isEmpty(bean.url) && findCachedBean(bean.url) == null) {
                beans.add(bean);
            }
        }
        if (beans.isEmpty()) {
            return;
        }
        synchronized (DownloadQueue.class) {
            if (DownloadQueue.instance == null) {
                DownloadQueue.instance = new DownloadQueue();
            }
        }
        DownloadQueue.instance.enqueue(beans);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
