package app.stats.report;

import com.youku.playerservice.PlayVideoInfo;

/**
 * Adds report values to a play request's extras.
 */
public class NetworkUtils {

    public static void putExtra(PlayVideoInfo info, String key, String value) {
        if (info != null && key != null) {
            info.extras.put(key, value);
        }
    }

    /** The recent download speeds, for the play's loading report. */
    public static void putNetSpeed(PlayVideoInfo info, String speedRecord) {
        putExtra(info, "netSpeedRecord", speedRecord);
    }
}
