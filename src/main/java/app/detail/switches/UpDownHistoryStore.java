/*
 * Stores one up/down value per key in SharedPreferences under "ud_" plus the key. It keeps a ring
 * of the saved keys in slots "updown0" to "updown99", with the next slot number in "updownindex",
 * so at most 100 keys hold values. getUpDown returns 0 for unknown keys and on read errors.
 */
package app.detail.switches;

import android.content.Context;
import android.content.SharedPreferences;

public class UpDownHistoryStore {
    public interface UpDownListener {
        void onResult(boolean success);
    }

    public UpDownListener listener;
    public SharedPreferences prefs;

    public UpDownHistoryStore(Context context) {
        prefs = context.getSharedPreferences("com.youkku.SharedPreferences", 0);
    }

    public int getUpDown(String k) {
        try {
            return prefs.getInt("ud_"+k, 0);
        } catch (Exception e) {

        }
        return 0;
    }

    public void saveUpDown(String k, int upDown) {
        // Before writing, the value of the key that last used the current slot is removed. For
        // example, with updownindex 99, the key in "updown99" loses its value, k takes that slot,
        // and the index wraps to 0.
        int i = prefs.getInt("updownindex", 0);
        String key = prefs.getString("updown"+i, null);
        SharedPreferences.Editor e = prefs.edit();
        if (key != null) {
            e.remove("ud_"+key).apply();
        }
        e.putInt("ud_"+k, upDown).apply();
        e.putString("updown"+i, k).apply();
        ++i;
        if (i >= 100) {
            i = 0;
        }
        e.putInt("updownindex", i).apply();
    }
}
