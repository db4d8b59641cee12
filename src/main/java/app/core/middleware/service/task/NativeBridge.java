package app.core.middleware.service.task;

/**
 * Receives the value of a task once it has run.
 */
public interface NativeBridge<T> {

    void onResult(T result);
}
