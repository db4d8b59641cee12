/*
 * Runnable that reads recent search history and, when the context is a SearchActivity with a
 * search view, uses the label of the first entry as the search box hint. Nothing happens with an
 * empty list, a null callback, an empty label or any other kind of context; the callback is only
 * tested for null and is never called.
 */
package app.search.history;

import android.content.Context;
import android.text.TextUtils;

import app.search.card.ResultInfo2;

import com.renvomex.searchsdk.activity.SearchActivity;

import java.util.ArrayList;

/**
 * 用最近一条记录更新搜索框提示
 */
public class SearchHintUpdater implements Runnable {
    public final Context context;
    public final PlayHistoryCache.Callback2 callback;


    /**
     * The cache argument is not stored.
     */
    public SearchHintUpdater(final PlayHistoryCache playHistoryCache, Context context, PlayHistoryCache.Callback2 callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        final ArrayList<ResultInfo2> recents = HistoryRepository.getInstance(this.context).getRecent(0);
        // Only index 0 is used; an empty list ends the task.
        if (recents.size() > 0) {
            if (this.callback != null) {
                String text = recents.get(0).label;
                // The hint goes to the search box of the search page that started the update, on its main thread.
                SearchActivity activity = this.context instanceof SearchActivity ? (SearchActivity) this.context : null;
                if (activity != null && activity.searchView != null && !TextUtils.isEmpty(text)) {
                    activity.runOnUiThread(() -> activity.searchView.setHint(text));
                }
            }
        }
    }
}
