package app.login.live.base.event.window;

/** EventBus event: resize the room's web window. */
public class WindowSizeEvent {
    public final int width;
    public final int height;

    public WindowSizeEvent(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
