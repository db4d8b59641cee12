package app.main.message.service;

/**
 * Told the outcome of a message-center request: the parsed result, or the failure's message.
 * Called on a worker thread.
 */
public interface RequestResultListener {
    void onSuccess(Object result);

    void onFailed(String message);
}
