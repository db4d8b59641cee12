/*
 * Generic outcome callback: onSuccess with the result, or onFailure with an int code and a
 * message.
 */
package app.danmaku.request;

/**
 * Asynchronous callback
 *
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String msg);
}
