package wallpaper.egg.dialog;

/**
 * Answer of an egg interaction request (the reward query or the award): the response data on
 * success, the server's message (or none) on failure.
 */
public interface InteractQueryCallback<T> {
    void onSuccess(T result);

    void onFailed(String message);

    void onFailed();
}
