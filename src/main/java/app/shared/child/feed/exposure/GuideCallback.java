package app.shared.child.feed.exposure;

/**
 * A child-feed card that wants the lifecycle of its bound view: "onBindViewAttach",
 * "onBindViewDetach" for the view, "onPause", "onDestroy" for the view's activity.
 */
public interface GuideCallback {
    void onLifecycleEvent(String msg, Object data);
}
