package com.hihonor.adsdk.banner.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.ads.banner.api.BannerExpressAd;
import com.hihonor.ads.banner.api.BannerExpressAdImpl;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.hihonor.adsdk.base.view.express.ExpressAdRootView;

public final class BannerAdRootView extends ExpressAdRootView<BannerExpressAdImpl> {
    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public BannerAdRootView(Context context) {
        super(context);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性值
     */
    public BannerAdRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 赋值广告内容
     *
     * @param nativeAd 广告
     */
    public void setAd(BannerExpressAd nativeAd) {
        // Ads of any other implementation are ignored, and the current binding stays in place.
        if (nativeAd instanceof BannerExpressAdImpl) {
            BannerExpressAdImpl expressAd = (BannerExpressAdImpl) nativeAd;
            bindAd(expressAd);
            // Layout is requested after binding so the view is measured with the new ad's content.
            requestLayout();
        }
    }

    /**
     * 重置视图
     */
    @Override
    public void resetView() {
    }

    private DislikeItemClickListener dislikeListener;

    /**
     * Tapping the close view counts as the user dismissing the shown ad, reported to the dislike
     * listener as the first reason.
     */
    public void setAdCloseView(final View closeView) {
        if (closeView == null) {
            return;
        }
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeListener != null && getAd() != null) {
                    dislikeListener.onFeedItemClick(0, null, v);
                }
            }
        });
    }

    public void setDislikeItemClickListener(DislikeItemClickListener listener) {
        this.dislikeListener = listener;
    }
}
