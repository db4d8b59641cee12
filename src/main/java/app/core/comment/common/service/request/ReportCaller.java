package app.core.comment.common.service.request;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stream.core.AsyncSource;

/**
 * Runs the comment module's requests on a worker thread and hands each outcome to its observer on
 * the main thread.
 */
public class ReportCaller {

    /** Hears the outcome of one request. */
    public interface Observer<T> {
        void onResult(T value);

        void onError(Throwable error);
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> void request(final AsyncSource<T> source, final Observer<T> observer) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T value = null;
                Throwable failure = null;
                try {
                    value = source.call();
                } catch (Throwable e) {
                    failure = e;
                }
                final T result = value;
                final Throwable error = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            observer.onError(error);
                        } else {
                            observer.onResult(result);
                        }
                    }
                });
            }
        });
    }
}
