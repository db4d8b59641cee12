/*
 * Inflates layouts for the inflater interceptor, but only on the main thread. It logs each
 * resource name in debug builds and hands the view back only when it will not be attached to root.
 */
package app.live.activity;

import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.core.inflate.InflaterInterceptor;
import app.core.debug.api.config.DebugConfig;

public class InflateListener implements InflaterInterceptor.ViewPreLoaderCallback {

    public InflateListener(HostActivityContext activity){
    }

    @Override
    public View loadView(InflaterInterceptor owner, int resid, ViewGroup root, boolean attachToRoot) {
        // On any other thread it returns null before inflating anything.
        if(Thread.currentThread() != Looper.getMainLooper().getThread())
            return null;

        View view = owner.inflate(resid);
        if(DebugConfig.isDebug()) {
            Log.e("LiveActivityTAG", MiscUtils.builderOf("inflate: layout name = ").append(owner.context.getResources().getResourceName(resid)).append(",view = ").append(View.class.cast(view)).toString());
        }
        // When attachToRoot is true the layout is still inflated, but null is returned.
        return !attachToRoot ? view : null;
    }
}
