package channel.feed.player;

/**
 * What the controls of a feed player layer ask of their plugin when tapped.
 */
public interface PluginCallback {
    /** The play/pause button. */
    void togglePlayPause();

    /** Whether the player is muted now. */
    boolean isMute();

    /** The mute button: mutes or unmutes the player. */
    void mute(boolean mute);

    /** Tells the page the mute icon is shown. */
    void showMuteIcon();

    /** The quality label: opens the quality menu. */
    void showQualityMenu();

    /** The full-screen button. */
    void onClickFullScreen();
}
