package app.core.game.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import app.player.support.async.AsyncTaskHelper;

/** Starts tasks on the main thread; long work inside a task runs on its own thread. */
public class ImageTaskScheduler {
    public final Handler handler = new Handler(Looper.getMainLooper());

    private final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    /** A task whose fetcher runs on the main thread. */
    public AsyncTaskHelper submit(AsyncTaskHelper.ImageFetcher fetcher) {
        return new AsyncTaskHelper(fetcher, executor);
    }
}
