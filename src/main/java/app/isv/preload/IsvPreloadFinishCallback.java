/*
 * Adapts PreloadManager's finish listener to the boost service: onFinish casts the stored callback
 * to BoostTask.FinishCallback and calls onPreloadFinish, and does nothing when the callback is
 * null.
 */
package app.isv.preload;

import android.util.Log;

import app.logging.core.Logger2;
import app.melrovik.ups.PreloadFinishListener;

import com.youku.basic.delegate.ISVVideoInfoBoostDelegate;

/*
* boost回调通知
* */
public class IsvPreloadFinishCallback implements PreloadFinishListener {
    public final ISVVideoInfoBoostDelegate.PreloadCallback finishCallback;

    public IsvPreloadFinishCallback(IsvBoostFunction boostFunction, ISVVideoInfoBoostDelegate.PreloadCallback callback){
        finishCallback = callback;
    }

    @Override
    public void onFinish() {
        if (Logger2.DEBUG) Log.e("HomePageISVPrefetch", "PreLoadManager >>> preloadVideoData() >> preload finish !");
        if(finishCallback != null){
            ((ISVVideoInfoBoostDelegate.BoostTask.FinishCallback) finishCallback).onPreloadFinish();
        }
    }
}
