package app.player.detail;

/**
 * Marker interface.
 */
public interface DetailHolder {
}
