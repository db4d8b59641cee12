package app.core.arch.page;

/**
 * Work that computes a value on another thread.
 */
public interface AsyncCallable<V> {

    V call() throws Exception;
}
