/*
 * Runs a deferred full render once the weex engine finishes initializing, for a render that
 * bindData could not start yet; it holds the renderer and the data given at that time.
 */
package weex.render;

import android.util.Log;

import app.log3.Logger2;

import com.taobao.tao.log.TLog;
import com.youku.arch.v2.weex.WeexConfig;
import com.youku.weex.WeexInitChecker;

public class WeexInitCallback implements WeexInitChecker.InitCallback {
    public final WeexRenderer renderer;
    public final String pendingData;

    public WeexInitCallback(WeexRenderer renderer, String pendingData) {
        this.renderer = renderer;
        this.pendingData = pendingData;
    }

    @Override
    public void onFinish() {
        // Skipped if the view was destroyed while waiting, for example by a fragment destroy;
        // otherwise runs the same prefetch, render and loading steps that bindData runs when the
        // engine is ready.
        if (renderer.weexView != null) {
            TLog.loge("weex_debug", "WeexInitChecker.WeexInitCallBack.onFinish() ");
            Log.e("weex_log", "WeexInitChecker.WeexInitCallBack.onFinish() ");
            TLog.loge("weex_debug", "tryMtopPrefetch WeexInitChecker.WeexInitCallBack.onFinish() ");
            Log.e("weex_log", "tryMtopPrefetch WeexInitChecker.WeexInitCallBack.onFinish() ");
            renderer.prefetch(pendingData);
            renderer.weexView.render(((WeexConfig) renderer.kaleidoscopeConfigDTO).weexUrl, renderer.renderParams, pendingData);
            renderer.loading.set(true);
        }
    }

    @Override
    public void onError(WeexInitChecker.InitError error) {
        // Only logs: loading stays false, so a later bindData tries the full render again.
        Logger2.logErrorWithTag("weexview", "init onError");
        TLog.loge("weex_debug", "WeexInitChecker.WeexInitCallBack.onError() ");
        Log.e("weex_log", "WeexInitChecker.WeexInitCallBack.onError() ");
    }
}
