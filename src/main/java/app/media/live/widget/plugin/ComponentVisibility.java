package app.media.live.widget.plugin;

/**
 * Keeps which panels are shown over a live room, so the room can react (e.g. hide its controls).
 */
public interface ComponentVisibility {

    void addVisible(String name);

    void removeVisible(String name);
}
