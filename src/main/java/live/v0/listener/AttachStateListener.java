/*
 * Ties live video playback to the card view's window attachment. Attaching starts play only when
 * the presenter reports the page visible. Detaching stops play unless a remote A/B switch turns
 * that off. Both callbacks act on the LiveVideoView given at construction.
 */
package live.v0.listener;

import android.view.View;

import app.log3.Logger2;

import com.alibaba.vase.v2.petals.livecustom.livevideo.contract.LiveVideoContract$Presenter;
import com.alibaba.vase.v2.petals.livecustom.livevideo.view.LiveVideoView;
import com.taobao.orange.OrangeConfigImpl;

import app.common.helpers.MiscUtils;

import app.core.debug.api.config.DebugConfig;

/**
 * Attach state listener for live channel.
 */
public class AttachStateListener implements View.OnAttachStateChangeListener {

    public final LiveVideoView liveVideoView;

    public AttachStateListener(LiveVideoView liveVideoView) {
        this.liveVideoView = liveVideoView;
    }

    /**
     * View依附到窗口
     * @param v View
     */
    @Override
    public void onViewAttachedToWindow(View v) {
        // Assumes the view's presenter is a LiveVideoContract$Presenter; any other presenter type
        // would throw ClassCastException.
        boolean isVisible = ((LiveVideoContract$Presenter) liveVideoView.mPresenter).isPageVisible();
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("Live_Channel", MiscUtils.joinBoolean("onViewAttachedToWindow isFragmentVisible :", isVisible));
        }
        if (isVisible) {
            liveVideoView.startPlay();
        }
    }

    /**
     * View脱离窗口
     * @param v View
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("Live_Channel", "onViewDetachedFromWindow");
        }
        boolean enableDetachedFromWindowTime = true;
        String enableDetachedFromWindowTimeOrange = OrangeConfigImpl.a.a(
                "YKLiveRoom_ABTest", "enable_detached_from_window_time_over", "true");
        try {
            // Boolean.parseBoolean returns true only for "true" in any letter case, so null, "1"
            // or "yes" all give false and leave playback running after detach.
            enableDetachedFromWindowTime = Boolean.parseBoolean(enableDetachedFromWindowTimeOrange);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (enableDetachedFromWindowTime) {
            liveVideoView.stopPlay();
        }
    }
}
