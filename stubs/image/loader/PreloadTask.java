// Stand-in for the image library's preload task (image.loader, an outside image SDK): loads a
// module's images into the cache and tells its listener, on the main thread, whether all loaded.
package image.loader;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.PreloadResultEvent;

public class PreloadTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final ImageLoader loader;
    public final String module;
    public final List<String> urls;
    /** Told the result once every image has loaded or failed. */
    public EventHandler listener;

    private boolean started;
    private int finished;
    private int loaded;
    private PreloadResultEvent result;
    private boolean delivered;

    public PreloadTask(ImageLoader loader, String module, List<String> urls) {
        this.loader = loader;
        this.module = module;
        this.urls = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
    }

    /** Starts loading; a task that already started is not started again. */
    public synchronized PreloadTask start() {
        if (started) {
            // The loads may have ended before the listener was set.
            deliver();
            return this;
        }
        started = true;
        if (urls.isEmpty()) {
            finish();
            return this;
        }
        for (String url : urls) {
            ImageRequest request = loader.load(url);
            request.successListener = new EventHandler<ImageEvent>() {
                @Override
                public boolean onHappen(ImageEvent event) {
                    onLoaded(true);
                    return false;
                }
            };
            request.failListener = new EventHandler<ImageEvent>() {
                @Override
                public boolean onHappen(ImageEvent event) {
                    onLoaded(false);
                    return false;
                }
            };
            request.start();
        }
        return this;
    }

    private synchronized void onLoaded(boolean success) {
        finished++;
        if (success) {
            loaded++;
        }
        if (finished >= urls.size()) {
            finish();
        }
    }

    private synchronized void finish() {
        result = new PreloadResultEvent(module, loaded == urls.size(), loaded, urls.size());
        deliver();
    }

    @SuppressWarnings("unchecked")
    private synchronized void deliver() {
        if (result == null || listener == null || delivered) {
            return;
        }
        delivered = true;
        final EventHandler handler = listener;
        final PreloadResultEvent event = result;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                handler.onHappen(event);
            }
        });
    }
}
