package base.media.live.widgets.engine.listener;

/** Told just before the widget leaves the screen. */
public interface VisibilityListener {
    void onWillDisappear();
}
