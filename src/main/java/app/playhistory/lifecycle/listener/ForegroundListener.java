package app.playhistory.lifecycle.listener;

/** Told by LifecycleManager when the app has come back to the foreground. */
public interface ForegroundListener {
    void onForeground();
}
