package app.video.player.plugin.tips;

/**
 * The place on the player where a tips plugin puts its tips; shown before a tip is added.
 */
public interface TipsHolder {
    void show();
}
