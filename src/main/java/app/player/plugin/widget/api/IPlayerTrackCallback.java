package app.player.plugin.widget.api;

/**
 * Something a live widget host keeps for its widgets (a player, a stats tracker) and releases
 * with them.
 */
public interface IPlayerTrackCallback {

    void destroy();
}
