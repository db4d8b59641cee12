package app.playhistory;

import android.content.Context;
import android.util.Pair;

import app.core.history.HistoryReader;

import com.youku.playhistory.data.PlayHistoryInfo;

/** Reads the play history the app keeps. */
public class PlayHistoryHelper {

    /**
     * first: the history entry of vid; second: the entry of the show showId. Either is null when
     * the history has none.
     */
    public static Pair<PlayHistoryInfo, PlayHistoryInfo> getHistoryPair(Context context, String vid, String showId) {
        return HistoryReader.read(context, vid, showId);
    }
}
