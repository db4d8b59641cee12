package app.stats.report;

import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

/**
 * Adds report values to a play request's extras.
 */
public class NetworkUtils {

    public static void putExtra(PlayVideoInfo info, String key, String value) {
        if (info != null && key != null) {
            info.extras.put(key, value);
        }
    }

    /**
     * Same for a play already under way: the value goes to its request's extras, or to the video
     * info's own bundle when it has no request.
     */
    public static void putExtra(SdkVideoInfo info, String key, String value) {
        if (info == null || key == null) {
            return;
        }
        if (info.playInfo != null) {
            putExtra(info.playInfo, key, value);
        } else {
            info.extras.putString(key, value);
        }
    }

    /** The recent download speeds, for the play's loading report. */
    public static void putNetSpeed(PlayVideoInfo info, String speedRecord) {
        putExtra(info, "netSpeedRecord", speedRecord);
    }
}
