// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.api): a loaded ad as handed to the app:
// its data comes from the ad info, its view from the controller that renders it.
package com.hihonor.adsdk.base.api;

import android.view.View;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.view.express.ExpressAdController;

import java.util.List;

public class BaseExpressAdImpl implements BaseExpressAd {
    public final ExpressAdController controller;
    public final BaseAdInfo baseAdInfo;

    public BaseExpressAdImpl(ExpressAdController controller, BaseAdInfo baseAdInfo) {
        this.controller = controller;
        this.baseAdInfo = baseAdInfo == null ? new BaseAdInfo() : baseAdInfo;
    }

    public BaseAdInfo getBaseAdInfo() {
        return baseAdInfo;
    }

    @Override
    public String getRequestId() {
        return baseAdInfo.getRequestId();
    }

    @Override
    public String getAdId() {
        return baseAdInfo.getAdId();
    }

    @Override
    public String getAdType() {
        return baseAdInfo.getAdType();
    }

    @Override
    public String getLandingPageUrl() {
        return baseAdInfo.getLandingPageUrl();
    }

    @Override
    public List<String> getImages() {
        return baseAdInfo.getImages();
    }

    @Override
    public String getTitle() {
        return baseAdInfo.getTitle();
    }

    @Override
    public void setAdListener(AdListener listener) {
        baseAdInfo.setAdListener(listener);
    }

    public AdListener getAdListener() {
        return baseAdInfo.getAdListener();
    }

    public View getExpressAdView() {
        return controller == null ? null : controller.getExpressAdView();
    }

    public void release() {
        if (controller != null) {
            controller.release();
        }
    }
}
