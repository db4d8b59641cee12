package app.player.container;

import app.player.control.VideoParams;

/**
 * The page that hosts a container player: tells the player controller whether to go on to the
 * next entry, plays live entries itself, and gives the height of its top style bar.
 */
public interface ContainerCreator {

    /** Whether the next playlist entry plays when one ends. */
    boolean getIsNeedContinuePlay();

    /** Plays a live entry of the playlist (the controller plays only on-demand videos). */
    void playLiveUrl(String liveId, boolean enableRecordScreen, VideoParams params);

    /** Height (dp) of the page's top style bar that the player sits below. */
    int getTopStyleHeight();

    /** View shown in the area under the player; none by default. */
    default android.view.View getPlayerBottomView() {
        return null;
    }

    /** View shown in the top style area; none by default. */
    default android.view.View getTopStyleView() {
        return null;
    }

    /** The page's own player plugin factories by plugin name; none by default. */
    default java.util.Map<String, ?> getPlayerPluginCreator() {
        return new java.util.HashMap<>();
    }

    /** The page's player plugin config (a raw resource uri); the default config when null. */
    default android.net.Uri getPlayerPluginConfigUri() {
        return null;
    }
}
