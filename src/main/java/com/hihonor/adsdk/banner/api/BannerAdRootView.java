package com.hihonor.adsdk.banner.api;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.ads.banner.api.BannerExpressAd;
import com.hihonor.ads.banner.api.BannerExpressAdImpl;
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
}
