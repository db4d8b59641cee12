package com.hihonor.adsdk.interstitial;

import android.content.Context;
import android.util.AttributeSet;

import app.common.helpers.MiscUtils;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.core.view.BaseAdView;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.report.params.ReportRequestFactory;
import com.hihonor.adsdk.base.report.event.task.AdReportTask;
import com.hihonor.adsdk.base.report.event.model.param.AdEventParams;
import com.hihonor.youku.video.R;

/**
 * The type interstitial ad.
 */
public final class InterstitialAdView extends BaseAdView<BaseAd> {
    /**
     * Instantiates a new Interstitial ad view.
     *
     * @param context the context
     */
    public InterstitialAdView(Context context) {
        // Both shorter constructors chain here, passing null attributes and style 0, so init()
        // runs exactly once per instance.
        this(context, null);
    }

    /**
     * Instantiates a new Interstitial ad view.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public InterstitialAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new Interstitial ad view.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyle the def style
     */
    public InterstitialAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void init() {
    }

    /**
     * Sets ad.
     *
     * @param baseAd the base ad
     */
    public void setAd(BaseAd baseAd) {
        int subType = baseAd.getSubType();
        // Ads with an unsupported subtype are reported with event code 30041 and are never bound
        // to this view.
        if (!InterstitialUtils.isSupportSubType(subType)) {
            HiAdsLog.i("PictureTextAdView", MiscUtils.concat("setAd but subType goto default : ", subType));
            AdEventParams eventParam = ReportRequestFactory.ofBaseAd(baseAd);
            AdReportTask task = new AdReportTask(30041, "ad subType not support ", baseAd.getAdUnitId(), eventParam);
            task.report();
            return;
        }
        super.bindAd(baseAd);
    }

    /**
     * 点击方法约束
     *
     * @param clickType 点击类型
     */
    public void triggerClick(int clickType) {
        // The click type is stored as a view tag before the click is dispatched, so it is already
        // on the view when dispatchClick runs.
        this.setTag(R.id.ad_common_click_type_tag, clickType);
        this.dispatchClick(this, 0);
    }

}
