package app.home.detail.request.api.boost.preload;

import android.util.Log;

import com.youku.detail.constant.PageMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One batch of detail pages to preload (the pages of a few video ids, from a source such as the
 * home node page). Batches form a chain: when a batch is done, the next one starts, unless the
 * chain was cancelled meanwhile.
 */
public class PreloadTask implements Runnable {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final List vids;
    public final String source;
    public final PageMode pageMode;
    /** The batch after this one, or null. */
    public PreloadTask next;
    public volatile boolean cancelled;
    private Future<?> future;

    public PreloadTask(List vids, String source, PageMode pageMode) {
        this.vids = vids == null ? new ArrayList() : new ArrayList(vids);
        this.source = source;
        this.pageMode = pageMode;
    }

    /** Queues this batch on the preload thread. */
    public synchronized void start() {
        if (!cancelled && future == null) {
            future = EXECUTOR.submit(this);
        }
    }

    /** Cancels this batch; a running one is interrupted when mayInterrupt. */
    public synchronized void cancel(boolean mayInterrupt) {
        cancelled = true;
        if (future != null) {
            future.cancel(mayInterrupt);
        }
    }

    @Override
    public void run() {
        for (Object vid : vids) {
            if (cancelled || Thread.currentThread().isInterrupted()) {
                return;
            }
            if (vid != null) {
                Log.d("PreloadTask", "preload " + vid + " from " + source);
                new app.preload.task.PreloadTask(String.valueOf(vid)).run();
            }
        }
        PreloadTask following = next;
        if (!cancelled && following != null) {
            following.start();
        }
    }
}
