package app.player.ad.callback;

/**
 * Result of an ad request made for the player: the data, or the error.
 */
public interface AdCallback<T> {
    void onSuccess(T data);

    void onError(AdError error);

    /** A failure reported without going through onError; handled the same way. */
    default void onFailure(AdError error) {
        onError(error);
    }
}
