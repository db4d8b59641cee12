package app.core.player.format;

import android.text.TextUtils;

/** Text forms of the player's stream properties, as statistics report them. */
public class FormatUtils {

    /**
     * The stream type code, followed by "_" and the Dolby stream type when one plays. For example
     * (2, null) gives "2" and (4, "dolby") gives "4_dolby".
     */
    public static String formatVideoFormat(int streamType, String dolbyStreamType) {
        if (TextUtils.isEmpty(dolbyStreamType)) {
            return String.valueOf(streamType);
        }
        return streamType + "_" + dolbyStreamType;
    }
}
