/*
 * Runnable that calls HistoryDeleter.loadHistory with the app context and the fixed arguments 0,
 * 200 and false, and on success stores the returned list in the given cache; a failure leaves the
 * cache as it was.
 */
package app.search.history;

import app.dimen.GlobalConfig2;
import app.playhistory.HistoryDeleter;
import app.playhistory.callback.PlayHistoryCallback;

import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.List;

/**
 * 加载播放历史到缓存
 */
public class PlayHistoryLoader implements Runnable {

    public final PlayHistoryCache manager;

    public PlayHistoryLoader(PlayHistoryCache playHistoryCache) {
        this.manager = playHistoryCache;
    }

    @Override
    public void run() {
        PlayHistoryCallback callback = new PlayHistoryCallback() {
            @Override
            public void onSuccess(Object o) {
                List<PlayHistoryInfo> history = (List<PlayHistoryInfo>) o;
                // Replaces any earlier list whole rather than merging, so entries added through
                // updateHistory before this point are gone.
                manager.history = history;
            }

            @Override
            public void onFailure(String errorType, String errorMessage) {

            }
        };
        HistoryDeleter.loadHistory(GlobalConfig2.appContext, 0, 200, false, callback);
    }
}
