package app.search.history;

import android.content.Context;

import app.search.card.ResultInfo2;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the search history the search home shows in step with the history store: after each read
 * the shown list is handed over here and kept as the app-wide copy of the latest history.
 */
public class SearchHistoryLoader {
    private static SearchHistoryLoader instance;

    public final Context context;

    /** The history last read from the store, newest first; a copy of what the page shows. */
    public final List<ResultInfo2> histories = new ArrayList<>();

    private SearchHistoryLoader(Context context) {
        this.context = context;
    }

    /** Holds the application context so the loader does not keep an activity alive. */
    public static synchronized SearchHistoryLoader getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistoryLoader(context.getApplicationContext());
        }
        return instance;
    }

    /** Replaces the kept copy with the given list (null empties it). */
    public synchronized void syncHistories(Context context, List<ResultInfo2> list) {
        histories.clear();
        if (list != null) {
            histories.addAll(list);
        }
    }
}
