package app.live.sdk.widgets.api.listeners;

/**
 * Marks a part of a live room page that works with the page's loaded config (room and anchor
 * info) once it is there.
 */
public interface ConfigListener {
}
