package feed.playback.controller.callback;

/** Told once the player's plugins have been created, so the play that waited for them can go on. */
public interface PluginsCallback {
    void callback();
}
