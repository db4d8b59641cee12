/*
 * Receives an asynchronous outcome: typed data on success, a message on failure.
 */
package app.callback;

public interface ResultCallback<T> {
    void onSuccess(T data);
    void onError(String error);
}
