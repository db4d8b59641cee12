package com.youku.osfeature.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.youku.osfeature.appwidget.YkWidgetRefreshDataHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The home-screen widgets' images: getBitmap serves an image already loaded at that size,
 * preloadImages fetches the missing ones in the background and then refreshes the widget that
 * wants them.
 */
public class YkWidgetImageLoader {
    private static final String TAG = "YkWidgetImageLoader";
    private static final YkWidgetImageLoader INSTANCE = new YkWidgetImageLoader();
    private static final int TIMEOUT_MS = 10000;

    /** The loaded images by url and size, at most 8 MB of pixels. */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static YkWidgetImageLoader getInstance() {
        return INSTANCE;
    }

    private static String key(String url, int width, int height) {
        return url + "@" + width + "x" + height;
    }

    /** The image at url already loaded at width x height, or null. */
    public Bitmap getBitmap(String url, int width, int height) {
        return TextUtils.isEmpty(url) ? null : cache.get(key(url, width, height));
    }

    /**
     * Loads the images not loaded yet at width x height; when any was loaded, the widgets of
     * widgetClass are refreshed (on the main thread) so they show it.
     */
    public void preloadImages(List<String> urls, final Class<?> widgetClass, final int width, final int height) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        final List<String> pending = new ArrayList<>(urls);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean loaded = false;
                for (String url : pending) {
                    if (TextUtils.isEmpty(url) || cache.get(key(url, width, height)) != null) {
                        continue;
                    }
                    Bitmap bitmap = download(url, width, height);
                    if (bitmap != null) {
                        cache.put(key(url, width, height), bitmap);
                        loaded = true;
                    }
                }
                if (loaded && widgetClass != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            YkWidgetRefreshDataHelper.getInstance().updateWidgets(widgetClass);
                        }
                    });
                }
            }
        });
    }

    /** The image at url scaled to width x height; null when it cannot be fetched or decoded. */
    private static Bitmap download(String url, int width, int height) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            byte[] data = bytes.toByteArray();
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (width > 0 && height > 0 && bounds.outWidth / (options.inSampleSize * 2) >= width
                    && bounds.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (decoded == null || width <= 0 || height <= 0) {
                return decoded;
            }
            return Bitmap.createScaledBitmap(decoded, width, height, true);
        } catch (Exception e) {
            Log.w(TAG, "download " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
