package app.danmaku.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.context.AppContext;

/**
 * Loads the danmaku engine's images (avatars, icons, like pictures) from the network, keeps the
 * decoded ones in memory and hands them to the listener on the main thread. A failed load tells
 * the listener nothing.
 */
public class ImageLoader {
    private static final String TAG = "DanmakuImageLoader";

    /** What to load. */
    public static class ImageRequest {
        public String url;
        /** Asked for a bitmap; this loader always decodes one. */
        public boolean loadAsBitmap;
    }

    public interface ImageLoadListener {
        /** Bytes read so far. */
        void onProgress(int bytesRead);

        /** The image; isStart is true when it came from memory at once. */
        void onLoaded(BitmapDrawable drawable, boolean isStart);
    }

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public void load(final ImageRequest request, final ImageLoadListener listener) {
        if (request == null || request.url == null || request.url.isEmpty()) {
            return;
        }
        final String url = request.url;
        Bitmap cached = cache.get(url);
        if (cached != null) {
            if (listener != null) {
                listener.onLoaded(new BitmapDrawable(AppContext.getAppContext().getResources(), cached), true);
            }
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url, listener);
                if (bitmap == null) {
                    return;
                }
                cache.put(url, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLoaded(new BitmapDrawable(AppContext.getAppContext().getResources(), bitmap), false);
                        }
                    }
                });
            }
        });
    }

    private Bitmap download(String url, final ImageLoadListener listener) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "load " + url + ": http " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int n;
                int total = 0;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    total += n;
                    if (listener != null) {
                        final int read = total;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(read);
                            }
                        });
                    }
                }
            } finally {
                in.close();
            }
            byte[] bytes = out.toByteArray();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            Log.w(TAG, "load " + url + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
