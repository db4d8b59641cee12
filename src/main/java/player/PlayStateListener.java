package player;

import com.youku.oneplayer.videoinfo.OPVideoInfo;

/**
 * Told when the live player's play state changes (playing, pre-roll ad, ...).
 */
public interface PlayStateListener {
    void onPlayStateChanged(OPVideoInfo.PlayState playState);
}
