package core.base.media.loader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.context.AppContext;
import app.downloader.core.network.DownloadListener2;

/**
 * Downloads a media file (e.g. a voice clip) into the app's cache ("media" directory, named by the
 * url's hash) on a thread of its own; a file already there is handed over at once. The listener is
 * told on the main thread.
 */
public class MediaLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void download(final String url, final DownloadListener2 listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                load(url, listener);
            }
        }, "MediaLoader").start();
    }

    private static void load(String url, final DownloadListener2 listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        File dir = new File(AppContext.getAppContext().getCacheDir(), "media");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File file = new File(dir, Integer.toHexString(url.hashCode()));
        if (file.isFile() && file.length() > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(true, file.length(), file.getAbsolutePath());
                }
            });
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            final int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code, "http " + code);
                    }
                });
                return;
            }
            File part = new File(dir, file.getName() + ".part");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (!part.renameTo(file)) {
                throw new java.io.IOException("rename failed: " + part);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(false, file.length(), file.getAbsolutePath());
                }
            });
        } catch (final Exception e) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(-1, String.valueOf(e.getMessage()));
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void post(Runnable task) {
        MAIN.post(task);
    }
}
