package app.live.preload.manager;

import app.live.preload.loader.LiveM3u8Loader;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the m3u8 preloads of live rooms, one loader per key (a newer one replaces and cancels the
 * older), each kept under its key and its live id until cancelAll.
 */
public class M3u8PreloadDispatcher {
    private static final M3u8PreloadDispatcher INSTANCE = new M3u8PreloadDispatcher();

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final ConcurrentHashMap<String, LiveM3u8Loader> loaders = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, String> keysByLiveId = new ConcurrentHashMap<>();

    public static M3u8PreloadDispatcher getInstance() {
        return INSTANCE;
    }

    public void broadcast(String key, LiveM3u8Loader loader, String liveId) {
        LiveM3u8Loader old = loaders.put(key, loader);
        if (old != null && old != loader) {
            old.cancel();
        }
        if (liveId != null) {
            keysByLiveId.put(liveId, key);
        }
        executor.execute(loader);
    }

    public void cancelAll() {
        for (LiveM3u8Loader loader : loaders.values()) {
            loader.cancel();
        }
        loaders.clear();
        keysByLiveId.clear();
    }
}
