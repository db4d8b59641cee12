package core.app.live.playback.base.model;

import android.content.Context;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Client time and id values sent with live play-info requests. */
public final class TimeFormatter {
    private TimeFormatter() {}

    /** The client's current time, "yyyy-MM-dd HH:mm:ss". */
    public static String formatNow(Context context) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The client id (ccode) sent with a play-info request: the device's Android id. */
    public static String getClientId(Context context) {
        String id = null;
        if (context != null) {
            try {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception ignored) {
            }
        }
        return id == null ? "" : id;
    }
}
