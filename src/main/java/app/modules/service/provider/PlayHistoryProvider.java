package app.modules.service.provider;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.playhistory.callback.PlayHistoryCallback;
import app.playhistory.query.QueryLoader;

/**
 * Serves play-history queries to other modules: a query's records come back to the asker's
 * callback on the provider's (main) thread.
 */
public class PlayHistoryProvider {
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** The listener a query loader is given: the provider and the asker's callback. */
    public static class QueryListener implements QueryLoader.Callback2 {
        public final PlayHistoryProvider provider;
        public final PlayHistoryCallback callback;

        public QueryListener(PlayHistoryProvider provider, PlayHistoryCallback callback) {
            this.provider = provider;
            this.callback = callback;
        }
    }

    /** Hands the records (null when the query failed or found nothing) to the callback, if any. */
    public static void deliverResult(PlayHistoryProvider provider, final List list, final PlayHistoryCallback callback) {
        if (callback == null) {
            return;
        }
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(list);
            }
        };
        if (provider == null) {
            delivery.run();
        } else {
            provider.handler.post(delivery);
        }
    }
}
