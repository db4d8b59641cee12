/*
 * Selection callback that stops the presenter's player, then shows the card's shadow view bound to
 * the presenter data and the view's pre-render view. The shadow view is inflated from its ViewStub
 * on first use and reused afterwards. Any error is swallowed and printed only in debug builds.
 */
package app.zalmerex.ad.listeners;

import android.view.ViewStub;

import app.core.debug.api.config.DebugConfig;
import app.feedback.SelectionCallback;

import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.alibaba.vase.v2.petals.zalmerex.ad.presenter.SmartV4AdPresenter;
import com.alibaba.vase.v2.petals.zalmerex.ad.view.SmartV4AdView;
import com.youku.arch.eastenegg.DebugModule;

import java.util.Objects;

/**
 * 调用 stopPlayer 后填充并绑定广告卡片的 ZalmeRexShadowView。
 */
public class AdShadowInflateCallback implements SelectionCallback {
    private final SmartV4AdPresenter presenter;

    public AdShadowInflateCallback(SmartV4AdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void callback() {
        try {
            this.presenter.stopPlayer();
            SmartV4AdView adView = this.presenter.mView;
            // A null view throws here and lands in the outer catch, so neither the stub nor the
            // shadow view is touched.
            Objects.requireNonNull(adView);
            try {
                // 首次使用时从 ViewStub 填充阴影视图
                if (adView.shadowView == null) {
                    ViewStub shadowStub = adView.shadowStub;
                    if (shadowStub != null) {
                        // Keeping the inflated view matters because a ViewStub can be inflated
                        // only once; later calls pass the null check above and reuse the stored
                        // view.
                        adView.shadowView = (ZalmeRexShadowView) shadowStub.inflate();
                    }
                }
                ZalmeRexShadowView shadowView = adView.shadowView;
                // With no stub and no earlier inflation there is no shadow view, so the callback
                // ends after stopping the player.
                if (shadowView != null) {
                    DebugModule.showView(shadowView);
                    adView.shadowView.bindData(this.presenter.mData, null, adView.preRenderView);
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }
}
