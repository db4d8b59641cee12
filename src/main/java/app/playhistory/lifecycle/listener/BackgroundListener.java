package app.playhistory.lifecycle.listener;

/** Told by LifecycleManager when the app has gone to the background. */
public interface BackgroundListener {
    void onBackground();
}
