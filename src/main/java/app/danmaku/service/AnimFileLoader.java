package app.danmaku.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.context.AppContext;

/**
 * Downloads the danmaku engine's animation files (zips, images, effects) into the cache folder,
 * one file per URL, and answers the local path of a file already there. Loads of the same URL
 * that overlap share one download.
 */
public class AnimFileLoader {
    private static final String TAG = "AnimFileLoader";

    /** Told once when a load ends. */
    public interface AnimFileLoadCallback {
        void onCompleted(boolean needExtract, long waitingLoadTime, String path);

        void onError(int code, String reason);

        void onCanceled();
    }

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<String, List<AnimFileLoadCallback>> pending = new HashMap<>();

    private static File cacheDir() {
        Context context = AppContext.getAppContext();
        File dir = new File(context.getCacheDir(), "danmaku_anim");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File fileFor(String url, String suffix) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            name = sb.toString();
        } catch (Exception e) {
            name = String.valueOf(url.hashCode());
        }
        return new File(cacheDir(), suffix == null ? name : name + suffix);
    }

    /** The local path of the file downloaded for url, or null when it is not there yet. */
    public String getCachedPath(String url, String suffix) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = fileFor(url, suffix);
        return file.isFile() && file.length() > 0 ? file.getAbsolutePath() : null;
    }

    public String resolvePath(String url, String suffix) {
        return getCachedPath(url, suffix);
    }

    public void download(String url, AnimFileLoadCallback callback, String suffix) {
        load(url, callback, suffix);
    }

    /** Answers the cached file at once, else downloads it; callback may be null. */
    public void load(final String url, AnimFileLoadCallback callback, final String suffix) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError(-1, "empty url");
            }
            return;
        }
        final boolean needExtract = suffix != null && suffix.endsWith(".zip");
        String cached = getCachedPath(url, suffix);
        if (cached != null) {
            if (callback != null) {
                callback.onCompleted(needExtract, 0, cached);
            }
            return;
        }
        synchronized (pending) {
            List<AnimFileLoadCallback> waiting = pending.get(url);
            if (waiting != null) {
                if (callback != null) {
                    waiting.add(callback);
                }
                return;
            }
            waiting = new ArrayList<>();
            if (callback != null) {
                waiting.add(callback);
            }
            pending.put(url, waiting);
        }
        final long start = System.currentTimeMillis();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File target = fileFor(url, suffix);
                String error = null;
                int code = 0;
                HttpURLConnection connection = null;
                File temp = new File(target.getPath() + ".tmp");
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        error = "http " + code;
                    } else {
                        InputStream in = connection.getInputStream();
                        OutputStream out = new FileOutputStream(temp);
                        try {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            out.close();
                            in.close();
                        }
                        if (!temp.renameTo(target)) {
                            error = "cannot store " + target;
                        }
                    }
                } catch (Exception e) {
                    Log.w(TAG, "load " + url + " failed", e);
                    error = String.valueOf(e.getMessage());
                    code = -2;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    temp.delete();
                }
                List<AnimFileLoadCallback> callbacks;
                synchronized (pending) {
                    callbacks = pending.remove(url);
                }
                if (callbacks == null) {
                    return;
                }
                long waited = System.currentTimeMillis() - start;
                for (AnimFileLoadCallback cb : callbacks) {
                    if (error == null) {
                        cb.onCompleted(needExtract, waited, target.getAbsolutePath());
                    } else {
                        cb.onError(code, error);
                    }
                }
            }
        });
    }
}
