package com.youku.octopus.prefetch;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.core.debug.api.config.DebugConfig;
import app.modules.prefetch.material.FetchTask;
import app.modules.prefetch.material.ResourceFetcher;
import app.youku.prefetch.listener.MaterialListener;
import app.youku.prefetch.listener.PrefetchResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches material files (pop-up layers, ad creatives) ahead of use. A business registers a
 * fetcher under its id; its items are downloaded to files/prefetched_contents/&lt;id&gt;/&lt;name&gt;
 * and handed to listeners from there.
 */
public class PrefetchManager {

    private static final String TAG = "PrefetchManager";
    private static final PrefetchManager INSTANCE = new PrefetchManager();

    /** Registered fetchers, by business id. */
    public final Map<String, ResourceFetcher> fetcherMap = new ConcurrentHashMap<>();
    /** Loads over the CDN accelerator; here the same HTTP download as {@link #downloader}. */
    public final Downloader xcdnLoader = new Downloader();
    public final Downloader downloader = xcdnLoader;

    public static PrefetchManager getInstance() {
        return INSTANCE;
    }

    /** files/prefetched_contents/&lt;id&gt;, where the files of a business id are kept. */
    public static File getDir(String id) {
        Context context = DebugConfig.getAppContext();
        return new File(new File(context.getFilesDir(), "prefetched_contents"), id);
    }

    /**
     * The registered item called {@code name} of business {@code id}; an item with no expiry
     * pointing at the stored file when no fetcher lists it.
     */
    public static PrefetchResult.PrefetchItem getItem(String id, String name) {
        ResourceFetcher fetcher = INSTANCE.fetcherMap.get(id);
        FetchTask task = fetcher == null ? null : fetcher.onFetchingStart();
        if (task != null && task.b != null) {
            for (PrefetchResult.PrefetchItem item : task.b) {
                if (item != null && name.equals(item.name)) {
                    return item;
                }
            }
        }
        return new PrefetchResult.PrefetchItem(name, new File(getDir(id), name).getAbsolutePath());
    }

    /**
     * Hands the listener the file {@code name} of business {@code id}: at once when it is stored
     * and not expired, else after downloading it when a registered fetcher lists it, else as an
     * error.
     */
    public static void fetch(String id, final String name, final MaterialListener listener) {
        final PrefetchResult.PrefetchItem item = getItem(id, name);
        File file = new File(getDir(id), name);
        long now = System.currentTimeMillis();
        if (file.exists() && (item.expireTime == 0 || item.expireTime >= now)) {
            PrefetchResult result = new PrefetchResult();
            result.items.add(new PrefetchResult.PrefetchItem(name, file.getAbsolutePath(), item.meta, item.expireTime));
            listener.onPrefetchResult(result);
            return;
        }
        if (item.uri == null) {
            listener.onPrefetchError(new PrefetchResult());
            return;
        }
        java.util.List<PrefetchResult.PrefetchItem> one = new java.util.ArrayList<>();
        one.add(item);
        INSTANCE.downloader.download(new FetchTask(id, one), new ResourceDownloadListener(null, listener, null), true);
    }

    /** Told how a download ended; passes the stored files on to a material listener. */
    public static class ResourceDownloadListener {
        private final FetchTask task;
        private final MaterialListener listener;
        private final Handler handler;

        /** {@code handler}, when given, is where the listener is called; else the main thread. */
        public ResourceDownloadListener(FetchTask task, MaterialListener listener, Handler handler) {
            this.task = task;
            this.listener = listener;
            this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        }

        public void onFinished(final PrefetchResult result, final boolean success) {
            if (!success) {
                Log.w(TAG, "download failed for " + (task == null ? "?" : task.a));
            }
            if (listener == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        listener.onPrefetchResult(result);
                    } else {
                        listener.onPrefetchError(result);
                    }
                }
            });
        }
    }

    /** Downloads the items of a task (each from its uri) into the task's folder, one thread at a time. */
    public static class Downloader {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        /** Downloads the task's items and tells the material listener (on {@code handler} when given). */
        public void load(FetchTask task, MaterialListener listener, Handler handler) {
            download(task, new ResourceDownloadListener(task, listener, handler), false);
        }

        /** {@code force} downloads again items whose file is already stored. */
        public void download(final FetchTask task, final ResourceDownloadListener listener, final boolean force) {
            if (task == null) {
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    PrefetchResult result = new PrefetchResult();
                    boolean success = true;
                    File dir = getDir(task.a);
                    if (task.b != null) {
                        for (PrefetchResult.PrefetchItem item : task.b) {
                            File file = new File(dir, item.name);
                            if (force || !file.exists()) {
                                success &= item.uri != null && save(item.uri, file);
                            }
                            if (file.exists()) {
                                result.items.add(new PrefetchResult.PrefetchItem(item.name, file.getAbsolutePath(), item.meta, item.expireTime));
                            }
                        }
                    }
                    if (listener != null) {
                        listener.onFinished(result, success);
                    }
                }
            });
        }

        private static boolean save(Uri uri, File file) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return false;
            }
            File temp = new File(file.getPath() + ".tmp");
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                if (connection.getResponseCode() / 100 != 2) {
                    return false;
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                return temp.renameTo(file);
            } catch (IOException e) {
                Log.w(TAG, "cannot download " + uri, e);
                temp.delete();
                return false;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
