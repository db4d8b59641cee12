package app.live.player;

import com.youku.oneplayer.videoinfo.OPVideoInfo;

/**
 * A live player that is handed a video directly: the mixed-stream player gives it the video
 * info instead of posting a sticky play request on the bus.
 */
public interface VideoPlayer {

    void play(OPVideoInfo videoInfo);
}
