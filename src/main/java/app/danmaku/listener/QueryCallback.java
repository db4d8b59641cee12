package app.danmaku.listener;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import java.util.List;

/**
 * Hands the answer of a cache query to the entry's listener, unless a newer query was made for
 * the entry since (its answer is the one that counts) or nothing was found.
 */
public class QueryCallback implements ChatActionListener.Callback {
    public final ListenerEntry entry;

    public QueryCallback(ListenerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onResult(long seq, List<BaseDanmaku> result) {
        if (seq != entry.sequence || result == null || result.isEmpty() || entry.listener == null) {
            return;
        }
        entry.listener.onQueryResult(result);
    }
}
