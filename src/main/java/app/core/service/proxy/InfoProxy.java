package app.core.service.proxy;

import lib.player.sdk.stream.StreamInfo;

import com.youku.playerservice.BasePlayerImpl;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

/**
 * Reads what a player is playing now: the video info once it arrived, else the request.
 */
public class InfoProxy {
    public final BasePlayerImpl player;

    public InfoProxy(BasePlayerImpl player) {
        this.player = player;
    }

    public String getVid() {
        SdkVideoInfo info = player.getVideoInfo();
        if (info != null && info.getVid() != null) {
            return info.getVid();
        }
        PlayVideoInfo request = player.currentPlayInfo;
        return request != null ? request.vid : null;
    }

    /** The language of the current stream, else the one the request asked for. */
    public String getLanguage() {
        StreamInfo stream = getCurrentBitStream();
        if (stream != null && stream.langCode != null) {
            return stream.langCode;
        }
        PlayVideoInfo request = player.currentPlayInfo;
        return request != null ? request.language : null;
    }

    /** Position (ms) of the media player. */
    public int getProgress() {
        return player.mediaPlayer.getCurrentPosition();
    }

    /** The quality type of the current stream, else the one the request asked for (-1: automatic). */
    public int getQuality() {
        StreamInfo stream = getCurrentBitStream();
        if (stream != null) {
            return stream.streamType;
        }
        PlayVideoInfo request = player.currentPlayInfo;
        return request != null ? request.quality : -1;
    }

    public StreamInfo getCurrentBitStream() {
        SdkVideoInfo info = player.getVideoInfo();
        return info != null ? info.currentStream : null;
    }
}
