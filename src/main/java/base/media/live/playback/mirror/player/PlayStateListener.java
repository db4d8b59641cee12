package base.media.live.playback.mirror.player;

import com.youku.oneplayer.videoinfo.OPVideoInfo;

/** Told when the live player's play state changes. */
public interface PlayStateListener {
    void onStateChanged(OPVideoInfo.PlayState state);
}
