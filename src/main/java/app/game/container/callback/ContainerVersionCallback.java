package app.game.container.callback;

/** Hears the version of the game container; null when there is none. */
public interface ContainerVersionCallback {

    void onContainerVersion(String containerVersion);
}
