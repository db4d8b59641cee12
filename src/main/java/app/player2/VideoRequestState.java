package app.player2;

import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import app.core.player.data.VideoUrlInfo;
import app.player2.model.BasicVideoInfo;
import playback.session.VideoInfoAccessor;

/**
 * The state of the current play request, shared by {@link PlayerFlow} and
 * {@link PlayerEventHandler}: the request, the infos built from it, and the mute flag.
 */
public class VideoRequestState {

    public final VideoParams videoParams;

    /**
     * Null until {@link #setPlayVideoInfo(PlayVideoInfo)}.
     */
    public PlayVideoInfo playVideoInfo;

    /**
     * Built from playVideoInfo by setPlayVideoInfo.
     */
    public SdkVideoInfo sdkVideoInfo;

    public VideoInfoAccessor videoInfoAccessor;

    /**
     * Set by the flow when it builds or receives the OnePlayer info.
     */
    public OPVideoInfo opVideoInfo;

    /**
     * Filled by the event handler once the play info arrives.
     */
    public BasicVideoInfo basicVideoInfo;

    /**
     * Null until the play info arrives.
     */
    public VideoUrlInfo videoUrlInfo;

    public boolean mute;

    public VideoRequestState(VideoParams videoParams) {
        this.videoParams = videoParams;
    }

    /**
     * Starts a new request: keeps the request, builds a fresh SdkVideoInfo (with its per-quality
     * stream lists) and accessor for it, and drops the infos of the previous request.
     */
    public void setPlayVideoInfo(PlayVideoInfo info) {
        playVideoInfo = info;
        sdkVideoInfo = new BitStreamVideoInfo(info);
        videoInfoAccessor = new VideoInfoAccessor(sdkVideoInfo);
        basicVideoInfo = new BasicVideoInfo();
        videoUrlInfo = null;
    }
}
