package app.youku.tinywindow;

/**
 * Told how a tiny window fares: it could not show (with a reason code), it shows, or the user left
 * it.
 */
public interface WindowControl {
    void onShowFailed(int code);

    void onShowSuccess();

    void onExit();
}
