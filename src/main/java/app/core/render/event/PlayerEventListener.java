package app.core.render.event;

/** Hears the video view's renderer events. */
public interface PlayerEventListener {
    void onEvent(PlayerEvent playerEvent);
}
