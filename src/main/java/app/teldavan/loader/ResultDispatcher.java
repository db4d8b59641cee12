/*
 * Carries a load request's page params and callback and delivers outcomes on the main thread. The
 * handler is bound to the main Looper at construction, so a dispatcher can be created on any
 * thread.
 */
package app.teldavan.loader;

import android.os.Handler;
import android.os.Looper;

import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.common.container.CommonHalfScreenFragment;

public class ResultDispatcher {
    public ResultCallback callback;
    public String componentType = "component";
    public boolean isActive = true;
    public Handler mainHandler;
    public DetailPageParams params;
    public LoadResult result;

    public interface ResultCallback {
    }

    public ResultDispatcher(DetailPageParams detailPageParams, ResultCallback resultCallback) {
        this.params = detailPageParams;
        this.callback = resultCallback;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * On the main thread the callback gets null at once; on any other thread the method reposts
     * itself to the main handler, where the looper check then passes. The callback therefore only
     * runs on the main thread.
     */
    public final void notifyFailure() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ((CommonHalfScreenFragment.LoadCallback) this.callback).onResult(null);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ResultDispatcher.this.notifyFailure();
                }
            });
        }
    }
}
