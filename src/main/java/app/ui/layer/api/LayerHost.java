package app.ui.layer.api;

/**
 * What hosts a player's layer views (the player page or window the wrapper's root view is put in).
 */
public interface LayerHost {
}
