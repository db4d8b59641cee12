/*
 * Receives weex render callbacks for one weex view and its request. onViewCreated stores the
 * created view as the weex view's inner view, first removing any earlier inner view and the close
 * button. onRenderSuccess later adds that stored view at full size and sets the close button
 * visibility. Errors inside these two view callbacks are only logged, while a null created view
 * closes the request.
 */
package app.evnelor.handler;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.LogUtils;
import app.weex.core.WeexInstance;
import app.weex.core.WeexViewListener;

import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.youku.poplayer.view.EvneLorWeexView;

import java.util.HashMap;

/**
 * Render callbacks for one weex instance shown in a EvneLor view. Exceptions close the view for
 * the given request.
 */
public class EvneLorWeexRenderListener implements WeexViewListener {
    public final EvneLorWeexView weexView;
    public final HuDongPopRequest request;
    public EvneLorWeexRenderListener(EvneLorWeexView weexView, HuDongPopRequest request){
        this.weexView = weexView;
        this.request = request;
    }
    @Override
    public void onException(WeexInstance instance, String errCode, String msg){
        weexView.closeOnException(request, String.format("EvneLorWeexView.weexInstance.onException: {errCode:%s,msg:%s}.", errCode, msg));
    }
    @Override
    public void onRefreshSuccess(WeexInstance instance, int width, int height){
        LogUtils.logInfo("EvneLorWeexView.weexInstance.onRefreshSuccess: {%s,%s}.", width, height);
    }

    @Override
    public void onRenderSuccess(WeexInstance instance, int width, int height){
        try {
            LogUtils.logInfo("WeexTrackController.weexInstance.onRenderSuccess: {%s,%s}.", width, height);
            // Relies on onViewCreated having stored innerView; any throwable from adding it is
            // caught and logged below.
            weexView.addView(weexView.innerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Visibility follows the showCloseBtn flag of the request's config item.
            weexView.setCloseButtonVisible(request.getConfigItem().showCloseBtn);
            // statistics are built here but not sent anywhere
            new HashMap<>().put("uuid", HuDongPopRequest.getUUID(request));
            new HashMap<>().put("weexRenderTime", (double) (System.currentTimeMillis() - weexView.renderTime));
        }
        catch (Throwable e) {
            LogUtils.logException(false, "EvneLorWeexView.weexInstance.onRenderSuccess.error.", e);
        }
    }
    @Override
    public void onViewCreated(WeexInstance instance, View view){
        // A null view ends the request through closeOnException, and nothing is stored.
        if(view == null){
            weexView.closeOnException(request, "EvneLorWeexView.weexInstance.OnViewCreated.view == null: {%s,%s}.");
            return;
        }
        try {
            // The first child of a view group gets a transparent background, so whatever is behind
            // the weex view shows through.
            if(view instanceof ViewGroup)
            {
                View child = ((ViewGroup) view).getChildAt(0);
                if (child != null) {
                    child.setBackgroundColor(Color.TRANSPARENT);
                }
            }
            // A second onViewCreated replaces the earlier view: the close button and the old inner
            // view are removed before the new view is stored, so onRenderSuccess adds only the
            // latest one.
            if(weexView.innerView != null){
                ImageView closeButton = weexView.closeButton;
                if (closeButton == null) {
                    LogUtils.logInfo("removeCloseButton.Not use closeButton.");
                } else {
                    weexView.removeView(closeButton);
                    LogUtils.logInfo("EvneLorWebView.removeCloseButton.");
                }
                weexView.removeView(weexView.innerView);
                LogUtils.logInfo("EvneLorWeexView.weexInstance.onViewCreated.mInnerView already been added.remove it.");
            }
            weexView.innerView = view;
            // A clickable view consumes the touches it receives, so they do not reach the views
            // beneath it.
            view.setClickable(true);
            LogUtils.logInfo("EvneLorWeexView.weexInstance.onViewCreated.");
        }
        catch (Throwable e){
            LogUtils.logException(false, "EvneLorWeexView.weexInstance.onViewCreated.error.", e);
        }
    }
}
