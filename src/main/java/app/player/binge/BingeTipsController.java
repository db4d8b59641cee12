/*
 * Adapts a binge-watching view to the tips framework. The view is created lazily, once, from the
 * context given to the constructor. Show and hide callbacks run the base-class handling first and
 * then reach an optional LeftBottomTipsCallback. setTipsUiConfig accepts only a
 * LeftBottomInfoTipsUiConfig and stores it.
 */
package app.player.binge;

import android.content.Context;
import android.view.View;

import app.base.util.Logger;
import app.core.debug.api.config.DebugConfig;
import app.player.tips.TipsViewBase;
import app.player.tips.TipsViewHost;
import player.tips.leftbottom.callback.LeftBottomTipsCallback;

import com.youku.player2.plugin.pugvbingewatching.PugvBingeWatchingView;
import com.youku.player2.plugin.tipsview.BaseTipsUiConfig;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsUiConfig;

public class BingeTipsController extends TipsViewBase {
    public Context context;
    public LeftBottomTipsCallback tipsListener;

    public BingeTipsController(Context context) {
        this.context = context;
    }

    @Override
    public View createView(Context context) {
        if (tipsView == null) {
            // Uses the constructor's context rather than the parameter, and only when no view
            // exists yet, so a view set earlier through setTipsView is reused instead of replaced.
            tipsView = new PugvBingeWatchingView(this.context);
        }
        return tipsView.getView();
    }

    @Override
    public void onTipsDidHide() {
        // The listener is optional and set from outside after construction, so it is null-checked;
        // base-class handling runs before it is notified.
        super.onTipsDidHide();
        if (tipsListener != null) {
            tipsListener.onTipsHide();
        }
    }

    @Override
    public void onTipsDidShow() {
        super.onTipsDidShow();
        if (tipsListener != null) {
            tipsListener.onTipsShow();
        }
    }

    @Override
    public void onIgnored(int code, String message) {
        boolean isDebug = Logger.debugEnabled;
        DebugConfig.init();
    }

    @Override
    public void setTipsUiConfig(BaseTipsUiConfig uiConfig) {
        // Any config that is not a LeftBottomInfoTipsUiConfig throws ClassCastException here; null
        // passes the cast and is stored.
        LeftBottomInfoTipsUiConfig config = (LeftBottomInfoTipsUiConfig) uiConfig;
        if (Logger.debugEnabled) {
            String msg = "setTipsUiConfig:" + config;
            boolean isDebug = Logger.debugEnabled;
        }
        this.tipsUiConfig = config;
    }

    @Override
    public void setTipsView(TipsViewHost tipsView) {
        super.setTipsView(tipsView);
    }

    @Override
    public void hide() {
        super.hide();

    }

}
