package ucenter.profile.action;

/**
 * The outcome of a profile request: the loaded object on success, the error (a message or code)
 * on failure. Either may be called on a background thread.
 */
public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(Object error);
}
