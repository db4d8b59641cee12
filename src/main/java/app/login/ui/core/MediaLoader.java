package app.login.ui.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.login.ui.widget.PlayerViewAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads a remote video into the app's cache (cacheDir/media_loader, one file per url) and hands
 * the local path to the adapter on the main thread; a url already in the cache is handed over at
 * once.
 */
public final class MediaLoader {
    private static final String TAG = "MediaLoader";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;

    private MediaLoader() {
    }

    public static void load(final String url, final PlayerViewAdapter adapter) {
        final File dir = new File(adapter.getContext().getCacheDir(), "media_loader");
        final File target = new File(dir, fileName(url));
        if (target.isFile() && target.length() > 0) {
            adapter.onLoaded(target.getAbsolutePath());
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(url, dir, target);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            adapter.onLoaded(target.getAbsolutePath());
                        } else {
                            adapter.onFailed();
                        }
                    }
                });
            }
        });
    }

    private static boolean download(String url, File dir, File target) {
        File tmp = new File(dir, target.getName() + ".tmp");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            if (client == null) {
                client = new OkHttpClient();
            }
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return false;
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return tmp.renameTo(target);
        } catch (Exception e) {
            Log.e(TAG, "load failed: " + url, e);
            tmp.delete();
            return false;
        }
    }

    private static String fileName(String url) {
        String ext = "";
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        int dot = path.lastIndexOf('.');
        if (dot > path.lastIndexOf('/') && path.length() - dot <= 5) {
            ext = path.substring(dot);
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md5.digest(url.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb + ext;
        } catch (Exception e) {
            return Integer.toHexString(url.hashCode()) + ext;
        }
    }
}
