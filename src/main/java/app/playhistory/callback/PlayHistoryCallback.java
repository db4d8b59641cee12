package app.playhistory.callback;

/**
 * Result of a play-history operation (query, push, delete, clear): the result object on success,
 * or an error code and message on failure.
 */
public interface PlayHistoryCallback {

    void onSuccess(Object data);

    void onFailure(String code, String message);
}
