/*
 * Builds the player parameters for a short-video preplay: a VideoParams from the debug context,
 * with the caller's value as bitrate, quality 1 and two fixed extras.
 */
package playback.loader;

import app.core.debug.api.config.DebugConfig;
import app.player.helpers.PlayerUtils2;
import app.player2.VideoParams;

/**
 * 创建播放请求参数
 *
 */
public class PlayRequestFactory {

    public VideoParams createRequest(int types) {
        VideoParams videoParams = PlayerUtils2.create(DebugConfig.getContext());
        videoParams.bitrate = types;
        videoParams.quality = 1;
        videoParams.extras.putString("is_short_video", "1");
        videoParams.extras.putString("playerSource", "2.5");
        return videoParams;
    }

}
