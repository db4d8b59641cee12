package app.core.history;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import app.search.history.PlayHistoryCache;

import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.ArrayList;
import java.util.List;

/** Reads the play history the app keeps (PlayHistoryCache) for a request about to play. */
public final class HistoryReader {
    private HistoryReader() {
    }

    /**
     * first: the history entry of vid; second: the entry of the show referenceSid. Either is null
     * when the history has none (or is not loaded yet).
     */
    public static Pair<PlayHistoryInfo, PlayHistoryInfo> read(Context context, String vid, String referenceSid) {
        PlayHistoryCache cache = PlayHistoryCache.getInstance();
        PlayHistoryInfo byVid = null;
        List<PlayHistoryInfo> history = cache.history;
        if (history != null && !TextUtils.isEmpty(vid)) {
            for (PlayHistoryInfo info : new ArrayList<>(history)) {
                if (info != null && vid.equals(info.videoId)) {
                    byVid = info;
                    break;
                }
            }
        }
        PlayHistoryInfo byShow = cache.findByShowId(referenceSid);
        return new Pair<>(byVid, byShow);
    }
}
