package app.live.sdk.widgets.api.listeners;

/** Told when the room page is released for good. */
public interface LifecycleListener {
    void onRelease();
}
