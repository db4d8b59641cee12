package app.media.live.widget.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import app.context.AppContext;

/**
 * Which one-time room prompts (the "more" button's highlight) were already shown, per user and
 * room, kept in the app's preferences. loadRecords reads them, getRecordKey names one prompt,
 * isRecorded tells whether it was shown and record marks it shown.
 */
public class NativeBridge {

    public static final NativeBridge currentToast = new NativeBridge("dago_more_icon_redmark_records");

    private static final String KEY_RECORDS = "records";

    public final String prefsName;
    private final Set<String> records = new HashSet<>();

    public NativeBridge(String prefsName) {
        this.prefsName = prefsName;
    }

    public synchronized void loadRecords() {
        records.clear();
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            records.addAll(prefs.getStringSet(KEY_RECORDS, new HashSet<String>()));
        }
    }

    /** The key of the prompt for room roomId and user userId; "" when either is missing. */
    public String getRecordKey(String roomId, String userId) {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId)) {
            return "";
        }
        return roomId + "_" + userId;
    }

    public synchronized Boolean isRecorded(String key) {
        return key != null && records.contains(key);
    }

    public synchronized void record(String key) {
        if (TextUtils.isEmpty(key) || !records.add(key)) {
            return;
        }
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putStringSet(KEY_RECORDS, new HashSet<>(records)).apply();
        }
    }

    private SharedPreferences prefs() {
        Context context = AppContext.getAppContext();
        return context == null ? null : context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
