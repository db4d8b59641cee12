package app.video.feed.preload.live.cache.core.m3u8;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Preloads the m3u8 playlists of the live channel's streams while the channel page is visible:
 * urls are queued with {@link #add(String)}, {@link #startPreload(long)} fetches the queued ones
 * after the given delay (ms) in the background and keeps their text, {@link #stopPreload()}
 * cancels a pending run. Callers change {@link #visible} and start/stop under the instance's lock.
 */
public class M3u8Preloader {
    private static final String TAG = "M3u8Preloader";
    private static final M3u8Preloader INSTANCE = new M3u8Preloader();
    private static final int MAX_CACHED = 20;

    /** Whether the live channel page is shown. */
    public volatile boolean visible;

    private final List<String> pending = new ArrayList<>();
    private final Map<String, String> cache = new LinkedHashMap<String, String>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > MAX_CACHED;
        }
    };
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> task;

    public static M3u8Preloader getInstance() {
        return INSTANCE;
    }

    /** Queues an m3u8 url for the next preload run. */
    public synchronized void add(String url) {
        if (url != null && url.contains("m3u8") && !pending.contains(url) && !cache.containsKey(url)) {
            pending.add(url);
        }
    }

    /** The preloaded playlist of the url, or null when it was not preloaded. */
    public synchronized String get(String url) {
        return cache.get(url);
    }

    public synchronized void startPreload(long delayMillis) {
        stopPreload();
        task = executor.schedule(new Runnable() {
            @Override
            public void run() {
                preloadPending();
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    public synchronized void stopPreload() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    private void preloadPending() {
        List<String> urls;
        synchronized (this) {
            urls = new ArrayList<>(pending);
        }
        for (String url : urls) {
            if (Thread.currentThread().isInterrupted() || !visible) {
                return;
            }
            String text = fetch(url);
            synchronized (this) {
                pending.remove(url);
                if (text != null) {
                    cache.put(url, text);
                }
            }
        }
    }

    private static String fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            Log.w(TAG, "preload failed: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
