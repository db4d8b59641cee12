package app.core.history;

import android.content.Context;
import android.util.Pair;

import app.playhistory.HistoryDeleter;
import app.search.history.PlayHistoryCache;

import com.youku.playhistory.data.PlayHistoryInfo;

/** Reads the play history the app keeps for a request about to play. */
public final class HistoryReader {
    private HistoryReader() {
    }

    /**
     * first: the entry of vid in the local play history; second: the entry of the show referenceSid
     * in the loaded history list (PlayHistoryCache). Either is null when there is none (or the list
     * is not loaded yet).
     */
    public static Pair<PlayHistoryInfo, PlayHistoryInfo> read(Context context, String vid, String referenceSid) {
        PlayHistoryInfo byVid = HistoryDeleter.getHistoryByVideo(context, vid);
        PlayHistoryInfo byShow = PlayHistoryCache.getInstance().findByShowId(referenceSid);
        return new Pair<>(byVid, byShow);
    }
}
