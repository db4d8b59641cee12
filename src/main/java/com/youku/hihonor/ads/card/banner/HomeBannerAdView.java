/*
 * Gives the home banner root view a content description and marks it as not important for
 * accessibility.
 */
package com.youku.hihonor.ads.card.banner;

import android.view.View;

import com.youku.arch.v2.view.AbsView;

public class HomeBannerAdView extends AbsView<HomeBannerAdPresenter> {
    public HomeBannerAdView(View v) {
        super(v);
        v.setContentDescription("banner广告容器");
        v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}
