package app.login.live.base.event.window;

/** EventBus event: show the room's web window (0), hide it at once (1) or hide it animated (2). */
public class WindowVisibilityEvent {
    public static final int SHOW = 0;
    public static final int HIDE = 1;
    public static final int HIDE_ANIMATED = 2;

    public final int visibility;

    public WindowVisibilityEvent(int visibility) {
        this.visibility = visibility;
    }
}
