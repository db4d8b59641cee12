package app.video.virtualspace.track;

import android.text.TextUtils;

import app.virtualspace.util.ResourceUtil;

/**
 * The tracking id the play page's reports carry (the user's ytid, as the story presenter's own
 * reports send it). update() refreshes it; get() reads the user's ytid when none was set yet.
 */
public class TrackParams {
    public static final TrackParams INSTANCE = new TrackParams();

    private static volatile String trackId;

    private TrackParams() {
    }

    public static String get() {
        String id = trackId;
        return TextUtils.isEmpty(id) ? ResourceUtil.getYtid() : id;
    }

    public static void update(String id) {
        trackId = id;
    }
}
