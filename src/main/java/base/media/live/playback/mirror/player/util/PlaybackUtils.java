package base.media.live.playback.mirror.player.util;

import android.text.TextUtils;

import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

import player.live.control.LivePlayerUtils;

/**
 * Small questions the live playback room asks about its player's state and play control.
 */
public class PlaybackUtils {

    /** The player has started showing the stream. */
    public static boolean isPlayStarted(OPVideoInfo.PlayState state) {
        return state == OPVideoInfo.PlayState.STATE_PLAYING;
    }

    /** The room is in a co-streaming (mic) mode: the control names a mic mode other than "0". */
    public static boolean isMicLive(LivePlayControl control) {
        return control != null && !TextUtils.isEmpty(control.micMode) && !"0".equals(control.micMode);
    }

    /** The play is a paid live: its play control names pay scenes or a trial time. */
    public static boolean isPayLive(OPVideoInfo videoInfo) {
        LivePlayControl control = videoInfo == null ? null : videoInfo.playControl;
        return control != null && (!TextUtils.isEmpty(control.payScenes) || !TextUtils.isEmpty(control.tryPlayTime));
    }

    /** The player shows full screen in landscape. */
    public static boolean isLandscape(PlayerContext playerContext) {
        return playerContext != null && LivePlayerUtils.isLandScreen(playerContext);
    }
}
