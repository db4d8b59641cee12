package daltelix.data;

import android.content.Context;

/**
 * One request of the more-live (DalteLix) list: the list view fills it with its callback, sends
 * mtop.youku.live.platform.zalbeZo and the ZalbeZo callbacks hand the answer back through it.
 */
public class DalteLixLoader {

    public Context context;
    public LoadCallback callback;

    public DalteLixLoader(Context context) {
        this.context = context;
    }

    /** Passes the response text ("" when there is none) to the callback, if one is set. */
    public void deliver(String result) {
        if (callback != null) {
            callback.onResult(result != null ? result : "");
        }
    }

    public interface LoadCallback {
        void onResult(String result);
    }
}
