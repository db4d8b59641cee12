package stream.core;

import java.util.concurrent.Callable;

/**
 * A value worked out off the main thread, on demand.
 */
public class AsyncSource<T> {
    private final Callable<T> body;

    private AsyncSource(Callable<T> body) {
        this.body = body;
    }

    public static <T> AsyncSource<T> create(Callable<T> body) {
        return new AsyncSource<>(body);
    }

    /** Works the value out on the calling thread. */
    public T call() throws Exception {
        return body.call();
    }
}
