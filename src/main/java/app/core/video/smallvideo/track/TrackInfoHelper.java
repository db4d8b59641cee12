package app.core.video.smallvideo.track;

import android.content.Context;
import android.text.TextUtils;

import app.context.AppContext;

/**
 * The track info of the small-video page that last stored one ("small_video_track" /
 * "track_info"), handed on to pages it opens.
 */
public class TrackInfoHelper {
    public final String trackInfo;

    public TrackInfoHelper() {
        Context context = AppContext.getAppContext();
        trackInfo = context == null ? null
                : context.getSharedPreferences("small_video_track", Context.MODE_PRIVATE).getString("track_info", null);
    }

    /** Whether there is track info to hand on. */
    public boolean isEnabled() {
        return !TextUtils.isEmpty(trackInfo);
    }
}
