package lib.common.widget.image;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.youku.appwidget.honor.BaseWidgetProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.core.debug.api.config.DebugConfig;

/**
 * The cards' pictures, kept as files in the cache directory (one per URL). A picture not there yet
 * is fetched in the background, and the card's provider is then asked to update.
 */
public class ImageCache {
    public static final String TAG = "HonorCard.ImageCache";

    /** URLs being fetched now, so a picture is fetched once at a time. */
    public static final Set<String> loading = Collections.synchronizedSet(new HashSet<String>());

    public static File fileOf(String url) {
        File dir = new File(DebugConfig.getAppContext().getCacheDir(), "widget_images");
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    /** The picture's bytes, or null when it is not in the cache. */
    public static byte[] loadBytes(String url) {
        File file = fileOf(url);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (Exception e) {
            Log.e(TAG, "loadBytes failed: " + url);
            return null;
        }
    }

    public static Bitmap decodeBitmap(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The cached file of the picture, or null when it is not there (or reload is asked): then it is
     * fetched in the background, with up to maxTries attempts, and widgetClass's cards are updated
     * once it is stored.
     */
    public static File checkImage(final String url, final int maxTries, final Class<?> widgetClass, boolean reload) {
        File file = fileOf(url);
        if (file.isFile() && !reload) {
            return file;
        }
        if (!loading.add(url)) {
            return null;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < maxTries; i++) {
                        if (download(url)) {
                            Context context = DebugConfig.getAppContext();
                            BaseWidgetProvider.sendBroadcastToUpdateWidgets(context, AppWidgetManager.getInstance(context), widgetClass);
                            return;
                        }
                    }
                } finally {
                    loading.remove(url);
                }
            }
        }, "widget-image").start();
        return null;
    }

    public static boolean download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            byte[] bytes;
            try (InputStream in = connection.getInputStream()) {
                bytes = readAll(in);
            }
            File file = fileOf(url);
            file.getParentFile().mkdirs();
            File tmp = new File(file.getPath() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(bytes);
            }
            return tmp.renameTo(file);
        } catch (Exception e) {
            Log.e(TAG, "download failed: " + url + " " + e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
