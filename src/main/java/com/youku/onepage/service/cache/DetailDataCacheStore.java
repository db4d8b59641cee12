package com.youku.onepage.service.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSONObject;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.debug.api.config.DebugConfig;
import app.core.platform.api.config.RemoteConfig;
import detail.util.DetailTaskExecutor;

/**
 * The detail page cache: the latest pages in memory, every saved page also in a file under the
 * app's cache directory (one file per key), so a page opened again after a restart shows at once.
 */
public class DetailDataCacheStore implements GlobalCacheDataService {

    private static final DetailDataCacheStore INSTANCE = new DetailDataCacheStore();

    private final LruCache<String, String> memory = new LruCache<>(8);
    /** Linked key -> the main key its page is cached under. */
    private final Map<String, String> links = new ConcurrentHashMap<>();
    private final Map<String, List<CacheFilter>> filters = new ConcurrentHashMap<>();

    public static DetailDataCacheStore getInstance() {
        return INSTANCE;
    }

    /** Pages saved longer ago than this are dropped by prepare. */
    private static final long MAX_AGE_MILLIS = 7L * 24 * 60 * 60 * 1000;

    /**
     * Readies the store before a page loads: makes the cache directory and deletes the page
     * files older than seven days.
     */
    public void prepare() {
        Context context = DebugConfig.getContext();
        if (context == null) {
            return;
        }
        File dir = new File(context.getCacheDir(), "detail_page_cache");
        if (!dir.exists()) {
            dir.mkdirs();
            return;
        }
        File[] files = dir.listFiles();
        long now = System.currentTimeMillis();
        if (files != null) {
            for (File file : files) {
                if (now - file.lastModified() > MAX_AGE_MILLIS) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public String makeDetailKey(String videoId, String showId, String playMode) {
        return (videoId == null ? "" : videoId) + "_" + (showId == null ? "" : showId) + "_"
                + (playMode == null ? "" : playMode);
    }

    private String resolve(String key) {
        String mainKey = links.get(key);
        return mainKey != null ? mainKey : key;
    }

    private File fileOf(String key) {
        Context context = DebugConfig.getContext();
        if (context == null) {
            return null;
        }
        return new File(new File(context.getCacheDir(), "detail_page_cache"), Integer.toHexString(key.hashCode()) + ".json");
    }

    @Override
    public void getDetailData(final String key, final DetailDataCallback callback) {
        if (TextUtils.isEmpty(key) || callback == null) {
            return;
        }
        DetailTaskExecutor.submitTask("detail_cache_read", TaskType.IO, Priority.IMMEDIATE, new Runnable() {
            @Override
            public void run() {
                String mainKey = resolve(key);
                String data = memory.get(mainKey);
                boolean isRead = false;
                if (data == null) {
                    data = readFile(mainKey);
                    isRead = data != null;
                    if (data != null) {
                        memory.put(mainKey, data);
                    }
                }
                if (data != null) {
                    callback.onGetResponseBytes2(key, data, isRead);
                }
            }
        });
    }

    @Override
    public String getCacheData(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String mainKey = resolve(key);
        String data = memory.get(mainKey);
        return data != null ? data : readFile(mainKey);
    }

    private String readFile(String key) {
        File file = fileOf(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        java.io.FileInputStream in = null;
        try {
            in = new java.io.FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(bytes, 0, off);
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void saveDetailData(String key, String data) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(data)) {
            return;
        }
        links.remove(key);
        memory.put(key, data);
        File file = fileOf(key);
        if (file == null) {
            return;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        java.io.FileOutputStream out = null;
        try {
            out = new java.io.FileOutputStream(file);
            out.write(data.getBytes());
        } catch (Exception e) {
            file.delete();
        } finally {
            closeQuietly(out);
        }
    }

    @Override
    public void removeDetailData(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String mainKey = resolve(key);
        memory.remove(mainKey);
        File file = fileOf(mainKey);
        if (file != null) {
            file.delete();
        }
    }

    @Override
    public void addKeysForDetailData(String mainKey, List<String> keys) {
        if (TextUtils.isEmpty(mainKey) || keys == null) {
            return;
        }
        for (String key : keys) {
            if (!TextUtils.isEmpty(key) && !key.equals(mainKey)) {
                links.put(key, mainKey);
            }
        }
    }

    /** The categories come from the remote list "similar_category_ids" (comma separated ids). */
    @Override
    public boolean isCategoryPageDataSimilar(int categoryId) {
        String ids = RemoteConfig.getString("one_config_detail_page", "similar_category_ids", "");
        for (String id : ids.split(",")) {
            if (id.trim().equals(String.valueOf(categoryId))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void addCacheFilterForPlayMode(String playMode, CacheFilter filter) {
        if (playMode == null || filter == null) {
            return;
        }
        List<CacheFilter> list = filters.get(playMode);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            filters.put(playMode, list);
        }
        for (CacheFilter added : list) {
            if (added.getClass() == filter.getClass()) {
                return;
            }
        }
        list.add(filter);
    }

    @Override
    public void filterDetailData(String playMode, JSONObject data) {
        List<CacheFilter> list = playMode == null ? null : filters.get(playMode);
        if (list == null || data == null) {
            return;
        }
        for (CacheFilter filter : list) {
            filter.filter(data);
        }
    }
}
