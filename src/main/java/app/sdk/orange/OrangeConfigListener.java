package app.sdk.orange;

/**
 * Told when a remote-config namespace it was registered for has new values.
 */
public interface OrangeConfigListener {
    void onConfigUpdate(String namespace, boolean isFromCache);
}
