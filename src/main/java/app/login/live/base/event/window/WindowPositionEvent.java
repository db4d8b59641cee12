package app.login.live.base.event.window;

/** EventBus event: move the room's web window to x, y. */
public class WindowPositionEvent {
    public final int x;
    public final int y;

    public WindowPositionEvent(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
