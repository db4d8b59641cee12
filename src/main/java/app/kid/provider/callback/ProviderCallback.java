package app.kid.provider.callback;

/**
 * Result of a kid-provider dialog.
 */
public interface ProviderCallback {
    void onSuccess(String result);

    void onCancel();
}
