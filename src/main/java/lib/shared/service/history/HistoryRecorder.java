package lib.shared.service.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.youku.playerservice.history.HistoryInfo;

/** Keeps, per played slice, where in it playback stopped (the last one recorded), in shared preferences. */
public class HistoryRecorder {
    public static volatile HistoryRecorder instance;
    private final SharedPreferences prefs;

    public HistoryRecorder(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("player_slice_history", Context.MODE_PRIVATE);
    }

    public void record(HistoryInfo info) {
        if (info == null || TextUtils.isEmpty(info.vid) || TextUtils.isEmpty(info.url) || info.startPosition < 0) {
            return;
        }
        prefs.edit()
                .putString("vid", info.vid)
                .putString("url", info.url)
                .putString("fileId", info.fileId)
                .putInt("startPosition", info.startPosition)
                .putInt("width", info.width)
                .apply();
    }
}
