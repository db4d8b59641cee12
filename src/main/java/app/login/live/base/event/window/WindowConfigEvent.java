package app.login.live.base.event.window;

/** EventBus event: size and place the room's web window at once. */
public class WindowConfigEvent {
    public final int width;
    public final int height;
    public final int top;
    public final int left;

    public WindowConfigEvent(int width, int height, int top, int left) {
        this.width = width;
        this.height = height;
        this.top = top;
        this.left = left;
    }
}
