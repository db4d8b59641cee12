package app.player.core.data;

import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

/**
 * The request for a branch of an interactive movie: the branch's video and the playback position
 * of the current video at which the branch was asked for.
 */
public class InteractivePlayVideoInfo extends PlayVideoInfo {
    public static class Builder {
        public final String vid;
        public int position;

        public Builder(String vid) {
            this.vid = vid;
        }
    }

    /** Position (ms) in the current video at which this branch was asked for. */
    public final int position;

    public InteractivePlayVideoInfo(Builder builder) {
        super(builder.vid);
        this.position = builder.position;
    }

    /** The branch position of the request behind info; -1 when it was no branch request. */
    public static int positionOf(SdkVideoInfo info) {
        return info != null && info.playInfo instanceof InteractivePlayVideoInfo
                ? ((InteractivePlayVideoInfo) info.playInfo).position : -1;
    }
}
