package app.player.support.async;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small promise: a task that settles once with a result or an error ({@link ImageResult}).
 * Work starts when the task is made; {@link #then} and {@link #catchError} chain mappers, and a
 * mapper may return a result holding another task, whose outcome the chain then takes on.
 */
public class AsyncTaskHelper {
    private static final String TAG = "AsyncTaskHelper";
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /** Runs work on a background thread. */
    public static final Executor DEFAULT = POOL;
    /** Runs work at once on the calling thread. */
    public static final Executor directExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    /** Settles a task; only the first call counts. */
    public interface ImageEmitter {
        void onSuccess(ImageResult result);

        void onFailure(ImageResult error);
    }

    /** An emitter settled under the promise names: resolve succeeds, reject fails. */
    public interface PromiseEmitter extends ImageEmitter {
        default void resolve(ImageResult result) {
            onSuccess(result);
        }

        default void reject(ImageResult error) {
            onFailure(error);
        }
    }

    /** The work of a task; it settles the emitter when done. */
    public interface ImageFetcher {
        void fetch(ImageEmitter emitter);
    }

    public interface ResultMapper {
        ImageResult map(ImageResult result);
    }

    public interface ErrorMapper {
        ImageResult mapError(ImageResult error);
    }

    /** Told once, with the outcome, when a task settles (see {@link #whenDone}). */
    public interface DoneListener {
        void onDone(boolean success, ImageResult value);
    }

    /** Calls the listener when this task settles, success or failure (at once when it has). */
    public void whenDone(final DoneListener listener) {
        listen(new Listener() {
            @Override
            public void onSettled(boolean success, ImageResult value) {
                listener.onDone(success, value);
            }
        });
    }

    private interface Listener {
        void onSettled(boolean success, ImageResult value);
    }

    private final List<Listener> listeners = new ArrayList<>();
    private boolean settled;
    private boolean succeeded;
    private ImageResult outcome;

    public AsyncTaskHelper(final ImageFetcher fetcher, Executor executor) {
        final ImageEmitter emitter = new DefaultEmitter();
        (executor != null ? executor : directExecutor).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetcher.fetch(emitter);
                } catch (RuntimeException e) {
                    Log.e(TAG, "task failed", e);
                    emitter.onFailure(ImageResult.of(e));
                }
            }
        });
    }

    private AsyncTaskHelper() {
    }

    /** The emitter a task hands its fetcher: the first call settles the task. */
    public class DefaultEmitter implements PromiseEmitter {
        @Override
        public void onSuccess(ImageResult result) {
            settle(true, result);
        }

        /** Succeeds with the result, as onSuccess. */
        public void emit(ImageResult result) {
            onSuccess(result);
        }

        @Override
        public void onFailure(ImageResult error) {
            settle(false, error);
        }
    }

    public static AsyncTaskHelper succeeded(ImageResult result) {
        AsyncTaskHelper task = new AsyncTaskHelper();
        task.settle(true, result);
        return task;
    }

    public static AsyncTaskHelper failed(ImageResult error) {
        AsyncTaskHelper task = new AsyncTaskHelper();
        task.settle(false, error);
        return task;
    }

    /**
     * Succeeds, once all tasks have, with a result holding their results in order (an
     * ImageResult[]); fails with the first error.
     */
    public static AsyncTaskHelper allOf(final AsyncTaskHelper[] tasks) {
        final AsyncTaskHelper all = new AsyncTaskHelper();
        final ImageResult[] results = new ImageResult[tasks.length];
        if (tasks.length == 0) {
            all.settle(true, ImageResult.of(results));
            return all;
        }
        final int[] remaining = {tasks.length};
        for (int i = 0; i < tasks.length; i++) {
            final int index = i;
            tasks[i].listen(new Listener() {
                @Override
                public void onSettled(boolean success, ImageResult value) {
                    if (!success) {
                        all.settle(false, value);
                        return;
                    }
                    boolean done;
                    synchronized (results) {
                        results[index] = value;
                        done = --remaining[0] == 0;
                    }
                    if (done) {
                        all.settle(true, ImageResult.of(results));
                    }
                }
            });
        }
        return all;
    }

    /** As allOf, but the combined task settles on the handler's thread. */
    public static AsyncTaskHelper all(AsyncTaskHelper[] tasks, final android.os.Handler handler) {
        final AsyncTaskHelper posted = new AsyncTaskHelper();
        allOf(tasks).listen(new Listener() {
            @Override
            public void onSettled(final boolean success, final ImageResult value) {
                if (handler == null) {
                    posted.settle(success, value);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        posted.settle(success, value);
                    }
                });
            }
        });
        return posted;
    }

    /** The same as catchError. */
    public AsyncTaskHelper onError(ErrorMapper mapper) {
        return catchError(mapper);
    }

    public AsyncTaskHelper then(ResultMapper mapper) {
        return then(mapper, null);
    }

    /** Maps the result (on the executor, or at once when it is null); errors pass through. */
    public AsyncTaskHelper then(final ResultMapper mapper, final Executor executor) {
        final AsyncTaskHelper next = new AsyncTaskHelper();
        listen(new Listener() {
            @Override
            public void onSettled(final boolean success, final ImageResult value) {
                if (!success) {
                    next.settle(false, value);
                    return;
                }
                (executor != null ? executor : directExecutor).execute(new Runnable() {
                    @Override
                    public void run() {
                        next.adopt(mapper, value);
                    }
                });
            }
        });
        return next;
    }

    /** Maps an error to a result (or, through a failed task, to another error). */
    public AsyncTaskHelper catchError(final ErrorMapper mapper) {
        final AsyncTaskHelper next = new AsyncTaskHelper();
        listen(new Listener() {
            @Override
            public void onSettled(boolean success, ImageResult value) {
                if (success) {
                    next.settle(true, value);
                    return;
                }
                ImageResult mapped;
                try {
                    mapped = mapper.mapError(value);
                } catch (RuntimeException e) {
                    next.settle(false, ImageResult.of(e));
                    return;
                }
                next.follow(mapped);
            }
        });
        return next;
    }

    private void adopt(ResultMapper mapper, ImageResult value) {
        ImageResult mapped;
        try {
            mapped = mapper.map(value);
        } catch (RuntimeException e) {
            Log.e(TAG, "mapper failed", e);
            settle(false, ImageResult.of(e));
            return;
        }
        follow(mapped);
    }

    /** Settles with the result, or with the outcome of the task it holds. */
    private void follow(ImageResult result) {
        if (result != null && result.value instanceof AsyncTaskHelper) {
            ((AsyncTaskHelper) result.value).listen(new Listener() {
                @Override
                public void onSettled(boolean success, ImageResult value) {
                    settle(success, value);
                }
            });
        } else {
            settle(true, result);
        }
    }

    private void listen(Listener listener) {
        boolean now;
        synchronized (this) {
            now = settled;
            if (!now) {
                listeners.add(listener);
            }
        }
        if (now) {
            listener.onSettled(succeeded, outcome);
        }
    }

    private void settle(boolean success, ImageResult value) {
        List<Listener> toCall;
        synchronized (this) {
            if (settled) {
                return;
            }
            settled = true;
            succeeded = success;
            outcome = value;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Listener listener : toCall) {
            listener.onSettled(success, value);
        }
    }
}
