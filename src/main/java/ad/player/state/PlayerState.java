package ad.player.state;

import app.common.helpers.MiscUtils;
import app.ads.vb.AdConfig;
import app.ad.listener.AdPlayer;

/**
 * Wraps the ad player with two Size2 records, each starting at zero width and height.
 */
public class PlayerState {

    public AdPlayer mediaPlayer;
    public Size2 state;
    public Size2 lastState;

    public PlayerState(AdPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        state = new Size2();
        lastState = new Size2();
        if (AdConfig.DEBUG) {
            MiscUtils.newBuilder("PlayerState: mMediaPlayer = ").append(this.mediaPlayer).toString();
        }
    }

    /**
     * Playing here means isAdShowing on the wrapped player; a null player throws.
     */
    public boolean isPlaying() {
        return mediaPlayer.isAdShowing();
    }

    /**
     * A corner ad may show: the wrapped player has no other ad on screen (corner and interaction
     * ads never share the picture with a playing ad). False without a player.
     */
    public boolean isCornerVisible() {
        return mediaPlayer != null && !mediaPlayer.isAdShowing();
    }
}
