package app.video.circle.log;

/** The log tag of the circle page's loading ("CircleLoader"). */
public final class LogTag {
    public static final String TAG = "CircleLoader";
}
