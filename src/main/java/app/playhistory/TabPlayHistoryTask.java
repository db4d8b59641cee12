/*
 * Loads up to limit history records for one tab from the database helper and records whether the
 * result was empty under a per-tab stats tag. Depending on two independent flags, it passes the
 * list to HistoryDeleter's cache update and remote notification, then hands it to the callback.
 * The list is passed through unchanged and may be null.
 */
package app.playhistory;

import android.content.Context;
import android.util.LruCache;

import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.List;

import app.common.helpers.MiscUtils;
import app.playhistory.callback.PlayHistoryCallback;
import app.playhistory.db.PlayHistoryCache;
import app.playhistory.db.PlayHistoryDbHelper;
import app.playhistory.stats.PlayHistoryStats;

public final class TabPlayHistoryTask implements Runnable {
    public final Context context;
    public final int tabId;
    public final int limit;
    public final boolean updateCache;
    public final boolean notifyRemote;
    public final PlayHistoryCallback callback;

    public TabPlayHistoryTask(Context context, int tabId, int limit, boolean updateCache, boolean notifyRemote, PlayHistoryCallback callback) {
        this.context = context;
        this.tabId = tabId;
        this.limit = limit;
        this.updateCache = updateCache;
        this.notifyRemote = notifyRemote;
        this.callback = callback;
    }

    @Override
    public void run() {
        // reads the cache field so that PlayHistoryCache is initialised
        LruCache<String, PlayHistoryInfo> historyCache = PlayHistoryCache.historyCache;
        final List<PlayHistoryInfo> list = PlayHistoryDbHelper.getInstance(this.context).queryByTab(this.tabId, this.limit);
        boolean empty = list == null || list.isEmpty();
        String code = empty ? "get_empty" : "get_no_empty";
        // The tag includes the tab id, so empty and non-empty reads are counted per tab; a null
        // list counts as get_empty.
        PlayHistoryStats.record(MiscUtils.buildTabTag("getPlayHistory for tab ", this.tabId), code);
        if (list != null) {
            list.size();
        }
        // The list is passed as is, null or empty included.
        if (this.updateCache) {
            HistoryDeleter.updateCache(list);
        }
        if (this.notifyRemote) {
            HistoryDeleter.notifyRemote(list);
        }
        // With a null callback the result is dropped, after the cache and remote steps have
        // already run.
        if (this.callback != null) {
            this.callback.onSuccess(list);
        }
    }
}
