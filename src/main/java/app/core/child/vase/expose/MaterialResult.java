package app.core.child.vase.expose;

/**
 * A child-channel card bound to ExposeTracker: told of the lifecycle of the page its view is
 * shown in ("onResume", "onPause").
 */
public interface MaterialResult {

    void onLifecycleEvent(String event, Object data);
}
