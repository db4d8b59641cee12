/*
 * Preloads home cover images and holds back dependent work until they finish. ImageCacheLoader
 * sets totalCount, resets readyCount, refills coverUrlMap from a cached list and starts one
 * cacheCoverImageWithSize fetch per entry. Each success or failure of those fetches counts one
 * image via flushPendingTasks. A task given to addPendingTask runs immediately if readyCount has
 * reached totalCount; otherwise it waits in pendingTasks until the last fetch completes. Loaded
 * drawables go into drawableCache keyed by source URL, where getCachedDrawable reads them, and
 * getCachedUrlWithSize reads the URL map.
 */
package home.preload;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;

import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;
import image.loader.event.ImageSuccessEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class HomePreloadImageManager {
    /**
     * Singleton reference created lazily by the synchronized getInstance.
     */
    public static volatile HomePreloadImageManager instance;
    /**
     * Held while addPendingTask chooses between running and queuing a task, and while
     * flushPendingTasks copies and clears the queue. A task is either seen as ready and run, or
     * queued before the copy that runs it.
     */
    public Object lock = new Object();
    /**
     * Copy-on-write list, so the snapshot in flushPendingTasks copies a stable array.
     */
    public List<PreloadTask> pendingTasks = new CopyOnWriteArrayList<>();
    /**
     * Number of images expected, set by ImageCacheLoader to the number of distinct entries that
     * have both URLs.
     */
    public AtomicInteger totalCount = new AtomicInteger(0);
    /**
     * Finished fetches, counting successes and failures alike. Before ImageCacheLoader runs, both
     * counters are 0, so the manager already counts as ready.
     */
    public AtomicInteger readyCount = new AtomicInteger(0);
    /**
     * Source URL to sized URL; cleared and refilled on each ImageCacheLoader run.
     */
    public Map<String, String> coverUrlMap = new ConcurrentHashMap<>();
    /**
     * Loaded drawables keyed by the source URL, not by the sized URL that was actually fetched.
     */
    public Map<String, Drawable> drawableCache = new ConcurrentHashMap<>();
    /**
     * Work that must wait for the preloaded images. addPendingTask skips a task that is already
     * waiting, using equals, but once ready every call runs the task again.
     */
    public interface PreloadTask{
        public void run();
    }

    /**
     * Creates the single manager on first use; synchronized so concurrent first calls cannot build
     * two instances.
     */
    public static synchronized HomePreloadImageManager getInstance() {
        if (instance == null) {
            instance = new HomePreloadImageManager();
        }
        return instance;
    }

    public void addPendingTask(PreloadTask task) {
        synchronized (lock) {
            if (!pendingTasks.contains(task)) {
                // With readyCount at or above totalCount (including 0 of 0), the task runs at once
                // on the caller's thread while the lock is held.
                if (isReady()) {
                    try {
                        // A failing task is printed and swallowed, so the caller does not see the
                        // exception.
                        task.run();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    pendingTasks.add(task);
                }
            }
        }
    }

    
    /**
     * Returns the sized URL recorded for srcUrl; an empty srcUrl gives "", while an unknown one
     * gives null from the map.
     */
    public String getCachedUrlWithSize(String srcUrl) {
        String result = "";
        try {
            if (!TextUtils.isEmpty(srcUrl)) {
                result = coverUrlMap.get(srcUrl);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the preloaded drawable, or null when srcUrl is empty or its image has not loaded
     * successfully.
     */
    public Drawable getCachedDrawable(String srcUrl) {
        Drawable drawable = null;
        try {
            if (!TextUtils.isEmpty(srcUrl)) {
               drawable = drawableCache.get(srcUrl);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Uses >= so surplus counts still read as ready, for example 4 finished against 3 expected.
     */
    public synchronized boolean isReady() {
        return readyCount.get() >= totalCount.get();
    }

    // 每张图片结束后计数，全部就绪时执行等待中的任务
    public static void flushPendingTasks(HomePreloadImageManager manager) {
        // Counted outside the lock. For example, with totalCount 3, the third call makes isReady
        // true and drains the queue, and any later call finds nothing left to run.
        manager.readyCount.getAndIncrement();
        if (manager.isReady()) {
            ArrayList<PreloadTask> tmpTasks;
            synchronized (manager.lock) {
                // The snapshot and clear happen under the lock, but the tasks run after it is
                // released, so a slow task does not hold up addPendingTask callers.
                tmpTasks = new ArrayList<>(manager.pendingTasks);
                if (manager.pendingTasks.size() > 0) {
                    manager.pendingTasks.clear();
                }
            }
            if (tmpTasks.size() > 0) {
                int tasksSize = tmpTasks.size();
                for (int i = 0; i < tasksSize; i++) {
                    try {
                        tmpTasks.get(i).run();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Fetches urlWithSize at priority 3 and stores the drawable under srcUrl on success. Neither
     * listener calls flushPendingTasks, so this fetch never changes readiness or releases pending
     * tasks.
     */
    public static void cacheCoverImage(final String srcUrl, final String urlWithSize) {
        Log.e("PRELOAD-TY", "HomePreloadImageManager :: asyncSetCoverImageUrl.START [cacheImage] ---> : url[" + urlWithSize + "].");
        ImageRequest request = ImageLoader.instance().load(urlWithSize);
        request.options.priority = 3;
        request.successListener = new EventHandler() {
            @Override
            public boolean onHappen(Event2 event) {
                ImageSuccessEvent imageSuccessEvent = (ImageSuccessEvent) event;
                try {
                    getInstance().drawableCache.put(srcUrl,imageSuccessEvent.drawable);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                StringBuilder builder = MiscUtils.newBuilder("HomePreloadImageManager :: asyncSetCoverImageUrl.succ [cacheImage]: url[");
                MiscUtils.appendThree(builder, srcUrl, "].", " urlWithSize[");
                MiscUtils.appendAndLog(builder, urlWithSize, "]", "PRELOAD-TY");
                return false;
            }
        };
        request.failListener = new EventHandler() {
            @Override
            public boolean onHappen(Event2 event) {
                ImageFailEvent imageFailEvent = (ImageFailEvent) event;
                String failInfo = "";
                // Both strings start empty, so the failure is still logged if reading the event's
                // fields throws.
                String statusCode = failInfo;
                try {
                    statusCode = "" + imageFailEvent.resultCode;
                    failInfo = imageFailEvent.toString();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                StringBuilder builder = MiscUtils.newBuilder("HomePreloadImageManager :: asyncSetCoverImageUrl.fail: [cacheImage] url  [");
                MiscUtils.appendThree(builder, srcUrl, "].", " urlWithSize[");
                MiscUtils.appendFour(builder, urlWithSize, "]. for:: --> resultCode[", statusCode, "]  info[");
                MiscUtils.appendAndLog(builder, failInfo, "]", "PRELOAD-TY");
                return false;
            }
        };

        Log.e("PRELOAD-TY", "HomePreloadImageManager :: asyncSetCoverImageUrl. START 2 ---> : url[" + urlWithSize + "].");
        request.fetch();
        MiscUtils.appendAndLog(new StringBuilder().append("HomePreloadImageManager :: asyncSetCoverImageUrl. END ---> : url["), urlWithSize, "].", "PRELOAD-TY");
    }

    /**
     * Fetch started by ImageCacheLoader for each listed cover, at priority 4; both success and
     * failure count toward readiness.
     */
    public static void cacheCoverImageWithSize(final String srcUrl, final String urlWithSize) {
        Log.e("PRELOAD-TY", "HomePreloadImageManager :: asyncSetCoverImageUrl.START ---> : url[" + urlWithSize + "].");
        ImageRequest request = ImageLoader.instance().load(urlWithSize);
        request.options.priority = 4;
        request.successListener = new EventHandler() {
            @Override
            public boolean onHappen(Event2 event) {
                ImageSuccessEvent imageSuccessEvent = (ImageSuccessEvent) event;
                getInstance().drawableCache.put(srcUrl,imageSuccessEvent.drawable);
                // The drawable is stored before readiness is counted, so tasks released by the
                // last image see its drawable in the cache.
                flushPendingTasks(getInstance());
                MiscUtils.appendAndLog(new StringBuilder().append("HomePreloadImageManager :: asyncSetCoverImageUrl.succ: url[")
                        .append(srcUrl).append("] urlWithSize["), urlWithSize, "].", "PRELOAD-TY");
                return false;
            }
        };
        request.failListener = new EventHandler() {
            @Override
            public boolean onHappen(Event2 event) {
                ImageFailEvent imageFailEvent = (ImageFailEvent) event;
                String failInfo = "";
                // Counts the failed image as done before any logging, so waiting tasks are
                // released even though no drawable was stored; getCachedDrawable then returns null
                // for this srcUrl.
                flushPendingTasks(getInstance());
                String statusCode = failInfo;
                try {
                    statusCode = "" + imageFailEvent.resultCode;
                    failInfo = imageFailEvent.toString();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                StringBuilder builder = MiscUtils.newBuilder("HomePreloadImageManager :: asyncSetCoverImageUrl.fail: url [");
                builder.append(srcUrl);
                builder.append("] urlWithSize[");
                MiscUtils.appendFour(builder, urlWithSize, "]. for:: --> resultCode[", statusCode, "]  info[");
                MiscUtils.appendAndLog(builder, failInfo, "]", "PRELOAD-TY");
                return false;
            }
        };
        Log.e("PRELOAD-TY", "HomePreloadImageManager :: asyncSetCoverImageUrl. START 2 ---> : urlWithSize[" + urlWithSize + "].");
        request.fetch();
        MiscUtils.appendAndLog(new StringBuilder().append("HomePreloadImageManager :: asyncSetCoverImageUrl. END ---> : urlWithSize["), urlWithSize, "].", "PRELOAD-TY");
    }
}
