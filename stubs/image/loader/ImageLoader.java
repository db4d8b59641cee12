// Stand-in for the image library's entry point (image.loader, an outside image SDK): makes load
// requests, runs them on a small thread pool by priority and keeps decoded images in a memory
// cache.
package image.loader;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.context.AppContext;

public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, BitmapDrawable value) {
            return value.getBitmap() == null ? 1 : value.getBitmap().getByteCount();
        }
    };
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
    private Context context;

    public static ImageLoader instance() {
        return INSTANCE;
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static ImageLoader getDefault() {
        return INSTANCE;
    }

    /** Sets the context that resources and local files are read with. */
    public ImageLoader with(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        return this;
    }

    Context context() {
        return context != null ? context : AppContext.getAppContext();
    }

    public ImageRequest load(String url) {
        return new ImageRequest(this, url);
    }

    public ImageRequest createRequest(String url) {
        return new ImageRequest(this, url);
    }

    /** Loads the image into the memory cache without telling anyone. */
    public void prefetch(String url) {
        if (url != null) {
            load(url).start();
        }
    }

    /**
     * Prefetches each URL for a business module (one cache for all modules here). The loads start
     * at once; the task returned tells its listener when all are done (its start() does nothing
     * more).
     */
    public PreloadTask preload(String module, java.util.List<String> urls) {
        PreloadTask task = new PreloadTask(this, module, urls);
        task.start();
        return task;
    }

    /** A load for a business module; the stand-in keeps one cache for all modules. */
    public ImageRequest load(String module, String url) {
        return load(url);
    }

    /** Drops the URL's image from the memory cache; the disk flag is kept for callers (no disk cache). */
    public void clearCache(String url, boolean disk) {
        if (url != null) {
            cache.remove(url);
        }
    }

    /** Lets go of the cached image under the key (a released drawable's cache key). */
    public void releaseCache(String cacheKey, boolean disk) {
        clearCache(cacheKey, disk);
    }

    /** Drops every image from the memory cache. */
    public void clearCache() {
        cache.evictAll();
    }

    /** Drops the loads of the URL that wait in the queue; a load already running goes on. */
    public void cancel(String url) {
        if (url == null) {
            return;
        }
        for (Runnable runnable : executor.getQueue().toArray(new Runnable[0])) {
            if (runnable instanceof Task && url.equals(((Task) runnable).request.url)) {
                executor.remove(runnable);
            }
        }
    }

    /** The image cached under url (a request's cache key), or null. */
    public BitmapDrawable getCached(String url) {
        return fromCache(url);
    }

    BitmapDrawable fromCache(String url) {
        return url == null ? null : cache.get(url);
    }

    void toCache(String url, BitmapDrawable drawable) {
        if (url != null) {
            cache.put(url, drawable);
        }
    }

    void schedule(final ImageRequest request) {
        executor.execute(new Task(request));
    }

    private static final class Task implements Runnable, Comparable<Task> {
        final ImageRequest request;

        Task(ImageRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            request.run();
        }

        @Override
        public int compareTo(Task other) {
            return Integer.compare(other.request.options.priority, request.options.priority);
        }
    }
}
