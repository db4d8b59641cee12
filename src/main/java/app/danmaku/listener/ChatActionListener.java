package app.danmaku.listener;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import java.util.List;

/**
 * Listens to the danmaku cache's queries: it gets the danmaku found for the second queried.
 */
public interface ChatActionListener {

    /** The answer to one query, tagged with the query's sequence number. */
    interface Callback {
        void onResult(long seq, List<BaseDanmaku> result);
    }

    /** The danmaku of the second queried, to be shown. */
    void onQueryResult(List<BaseDanmaku> danmakus);
}
