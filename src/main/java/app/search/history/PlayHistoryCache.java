/*
 * Keeps the loaded play history in memory for lookup by show id. PlayHistoryLoader fills the list,
 * findByShowId scans it linearly, and updateHistory keeps one entry per show id by removing the
 * old one and appending the new one at the end.
 */
package app.search.history;

import android.text.TextUtils;

import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * 播放历史管理类
 * <p>
 * 缓存播放历史
 */
public class PlayHistoryCache {

    public static PlayHistoryCache instance;

    /**
     * Null until a load succeeds; holds the same list object the loader received, so changes here
     * change that list.
     */
    public List<PlayHistoryInfo> history;

    public interface Callback2 {
    }

    public static PlayHistoryCache getInstance() {
        if (instance == null) {
            synchronized (PlayHistoryCache.class) {
                if (instance == null) {
                    instance = new PlayHistoryCache();
                }
            }
        }

        return instance;
    }


    /**
     * 通过showId找到视频历史
     */
    public PlayHistoryInfo findByShowId(String showId) {
        // A change to the list during the scan is caught and treated as not found, so the caller
        // gets null rather than an exception.
        try {
            if (!TextUtils.isEmpty(showId) && this.history != null) {
                for (PlayHistoryInfo historyInfo : this.history) {
                    if (!TextUtils.isEmpty(historyInfo.showId) && historyInfo.showId.equals(showId)) {
                        return historyInfo;
                    }
                }
            }
        } catch (ConcurrentModificationException ex) {
        }
        return null;
    }


    /**
     * Updates with an empty show id are ignored, as are all updates while the list is still null.
     */
    public void updateHistory(PlayHistoryInfo playHistoryInfo) {
        if (!TextUtils.isEmpty(playHistoryInfo.showId)) {
            PlayHistoryInfo oldInfo = this.findByShowId(playHistoryInfo.showId);
            if (this.history != null) {
                if (oldInfo != null) {
                    history.remove(oldInfo);
                }
                history.add(playHistoryInfo);
            }
        }

    }
}
