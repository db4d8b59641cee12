package com.hihonor.ads.splash.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.ads.splash.SplashExpressAdImpl;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.ui.view.BaseAdView;

/**
 * 开屏广告根视图
 *
 */
public final class SplashAdRootView extends BaseAdView<SplashExpressAdImpl> {
    private boolean eventNotTriggered = true;

    /**
     * 构造函数
     *
     * @param context Context
     */
    public SplashAdRootView(Context context) {
        super(context);
    }

    /**
     * 构造函数
     *
     * @param context Context
     * @param attrs AttributeSet
     */
    public SplashAdRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void clearAdState() {
        adBound = false;
    }

    /**
     * 设置广告实例
     *
     * @param adData content of ad
     */
    public void setAd(SplashExpressAd adData) {
        if (adData instanceof SplashExpressAdImpl) {
            setAdData((SplashExpressAdImpl) adData);
            requestLayout();
        }
    }

    /**
     * startThirdPage
     *
     * @param view 点击区域view
     * @param clickType  点击类型
     */
    public void startThirdPage(View view, int clickType) {
        openThirdPage(view, clickType);
    }
}
