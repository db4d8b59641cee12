package app.resource.bundle.cache.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import app.core.debug.api.config.DebugConfig;
import app.reflect.contract.Callbacks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

/**
 * The bundle cache of the kraken pages: bundles by key (their url without the query), kept in
 * memory and in the app's cache directory ("kraken_bundle"). A bundle is served from the cache,
 * else from a local file or asset url, else downloaded and stored.
 */
public class BundleCacheManager {
    private static final BundleCacheManager INSTANCE = new BundleCacheManager();

    /** Bundles by key, up to 8 MB. */
    private final LruCache<String, byte[]> memory = new LruCache<String, byte[]>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };
    private File cacheDir;

    /** Hears how a download ended. */
    public interface DownloadListener {
        void onDownloaded(byte[] data);

        void onFailed(int code, String message);
    }

    public static BundleCacheManager getInstance() {
        return INSTANCE;
    }

    /** Makes the cache directory ready; called once before the first request. */
    public synchronized void prepare() {
        if (cacheDir != null) {
            return;
        }
        Context context = DebugConfig.getApplication();
        if (context == null) {
            return;
        }
        File dir = new File(context.getCacheDir(), "kraken_bundle");
        if (dir.isDirectory() || dir.mkdirs()) {
            cacheDir = dir;
        }
    }

    /** Answers the callback with the cached bundle of key; false when there is none. */
    public boolean serveCached(Callbacks.ResultCallback callback, String key) {
        byte[] data = get(key);
        if (data == null) {
            return false;
        }
        callback.onResult(true, data);
        return true;
    }

    /**
     * Answers the callback with a bundle that lies on the device (a file:// url, a path, or an
     * asset:// / file:///android_asset/ url); false for a remote url or a missing file.
     */
    public boolean serveLocal(String url, String userAgent, Map headers, Callbacks.ResultCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        byte[] data = null;
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String path = uri.getPath();
            if ("asset".equals(scheme) || (path != null && path.startsWith("/android_asset/") && "file".equals(scheme))) {
                String assetPath = "asset".equals(scheme) ? (uri.getHost() + (path == null ? "" : path))
                        : path.substring("/android_asset/".length());
                Context context = DebugConfig.getApplication();
                if (context != null) {
                    data = read(context.getAssets().open(assetPath));
                }
            } else if ("file".equals(scheme) || (scheme == null && url.startsWith("/"))) {
                File file = new File(path != null ? path : url);
                if (file.isFile()) {
                    data = read(new FileInputStream(file));
                }
            }
        } catch (Exception e) {
            data = null;
        }
        if (data == null) {
            return false;
        }
        callback.onResult(true, data);
        return true;
    }

    /** Stores a downloaded bundle under key, then answers the callback; a failure answers (false, null). */
    public DownloadListener createDownloadListener(final Callbacks.ResultCallback callback, final String key, final String url) {
        return new DownloadListener() {
            @Override
            public void onDownloaded(byte[] data) {
                put(key, data);
                callback.onResult(true, data);
            }

            @Override
            public void onFailed(int code, String message) {
                callback.onResult(false, null, url, code, message);
            }
        };
    }

    /** The bundle of key, from memory or from the cache directory. */
    public byte[] get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        byte[] data = memory.get(key);
        if (data != null) {
            return data;
        }
        File file = fileOf(key);
        if (file != null && file.isFile()) {
            try {
                data = read(new FileInputStream(file));
                memory.put(key, data);
                return data;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public void put(String key, byte[] data) {
        if (TextUtils.isEmpty(key) || data == null) {
            return;
        }
        memory.put(key, data);
        File file = fileOf(key);
        if (file != null) {
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                file.delete();
            }
        }
    }

    private File fileOf(String key) {
        prepare();
        if (cacheDir == null) {
            return null;
        }
        return new File(cacheDir, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
