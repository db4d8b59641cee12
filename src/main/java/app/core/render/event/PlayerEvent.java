package app.core.render.event;

/** An event of the video view's renderer, e.g. "foreground_rendering_started" / "_stopped". */
public class PlayerEvent {
    public final String name;
    public final Object data;

    public PlayerEvent(String name, Object data) {
        this.name = name;
        this.data = data;
    }
}
