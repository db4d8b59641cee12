package common.app.preload.core.task;

import android.content.Context;
import android.util.Log;

import app.context.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Makes preload tasks; its loader downloads a resource into the app's preload cache. */
public class PreloadCreator {
    private static final String TAG = "PreloadCreator";
    private static volatile PreloadCreator instance;

    public final Loader loader = new Loader();

    public static PreloadCreator getInstance() {
        if (instance == null) {
            synchronized (PreloadCreator.class) {
                if (instance == null) {
                    instance = new PreloadCreator();
                }
            }
        }
        return instance;
    }

    /** Downloads resources into cache/preload, one file per url (a cached file is not loaded again). */
    public static class Loader {
        public File cacheDir() {
            Context context = AppContext.getAppContext();
            File dir = new File(context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir")), "preload");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir;
        }

        /** The local file of url, loaded when missing; throws when the download fails. */
        public File load(String url, int connectTimeOut, int readTimeOut) throws IOException {
            File target = new File(cacheDir(), Integer.toHexString(url.hashCode()) + "_" + url.length());
            if (target.exists() && target.length() > 0) {
                return target;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeOut);
            connection.setReadTimeout(readTimeOut);
            try {
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("http " + code + " for " + url);
                }
                File tmp = new File(target.getPath() + ".tmp");
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                if (!tmp.renameTo(target)) {
                    throw new IOException("cannot keep " + target);
                }
                Log.d(TAG, "loaded " + url);
                return target;
            } finally {
                connection.disconnect();
            }
        }
    }
}
