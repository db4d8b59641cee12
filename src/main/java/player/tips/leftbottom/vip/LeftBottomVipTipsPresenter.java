/*
 * Presenter for the left-bottom VIP tips. createView inflates a LeftBottomVipTipsView once,
 * attaches the click listener and the presenter, and binds a null config. A config given later
 * through setTipsUiConfig is stored and bound to the view whenever the view exists. Show, hide and
 * host changes go straight to TipsViewBase.
 */
package player.tips.leftbottom.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.player.tips.TipsViewBase;
import app.player.tips.TipsViewHost;

import app.logging.core.Logger2;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.tipsview.BaseTipsUiConfig;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;
import com.youku.player2.plugin.tipsview.leftbottom.vip.LeftBottomVipTipsUiConfig;
import com.youku.player2.plugin.tipsview.leftbottom.vip.LeftBottomVipTipsView;

public class LeftBottomVipTipsPresenter extends TipsViewBase {

    public LeftBottomVipTipsView view;
    public LeftBottomInfoTipsView.OnTipsClickListener clickListener;
    public Context context;


    public LeftBottomVipTipsPresenter(Context context) {
        this.context = context;
    }

    @Override
    public View createView(Context context) {
        // Inflated with the stored context, and later calls reuse the instance. clickListener must
        // therefore be set before the first call to reach the view.
        if (view == null && view == null) {
            view = (LeftBottomVipTipsView)
                    LayoutInflater.from(this.context).inflate(R.layout.plugin_left_bottom_vip_tips, null);
            view.setOnTipsClickListener(clickListener);
            view.setPresenter(this);
            // No config is bound at creation. A config passed to setTipsUiConfig before this call
            // is not bound here; it reaches the view only through a setTipsUiConfig call made
            // after creation.
            view.bindUiConfig(null);
        }

        return view;
    }

    @Override
    public void onTipsDidHide() {
        super.onTipsDidHide();
    }

    @Override
    public void onTipsDidShow() {
        super.onTipsDidShow();
    }

    @Override
    public void setTipsUiConfig(BaseTipsUiConfig tipsUiConfig) {
        // Casts to LeftBottomVipTipsUiConfig, so any other config type throws ClassCastException.
        LeftBottomVipTipsUiConfig config = (LeftBottomVipTipsUiConfig) tipsUiConfig;
        if (Logger2.DEBUG) {
            String message = "setTipsUiConfig:" + config;
            boolean debug = Logger2.DEBUG;
        }

        this.tipsUiConfig = config;
        if (view != null) {
            view.bindUiConfig(config);
        }
    }

    @Override
    public void setTipsView(TipsViewHost tipsView) {
        super.setTipsView(tipsView);
    }

}
