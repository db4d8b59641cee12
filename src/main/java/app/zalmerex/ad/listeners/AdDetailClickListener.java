/*
 * Click listener for the broken-window big ad. It passes the view's real container, its sub-info
 * pre-render and the presenter data to AdStatsReporter.handleMoreClick, with null for both
 * remaining arguments.
 */
package app.zalmerex.ad.listeners;

import android.view.View;

import app.feed.ad.report.menu.util.AdStatsReporter;

import com.alibaba.vase.v2.petals.zalmerex.ad.presenter.SmartBrokenWindowBigAdPresenter;
import com.alibaba.vase.v2.petals.zalmerex.ad.view.SmartBrokenWindowBigAdView;

/**
 * 点击时将广告视图及数据交给 AdStatsReporter 处理。
 */
public class AdDetailClickListener implements View.OnClickListener {
    private final SmartBrokenWindowBigAdPresenter presenter;

    public AdDetailClickListener(SmartBrokenWindowBigAdPresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        // Nothing happens until the view exists and has a sub-info pre-render, so clicks that come
        // earlier are dropped.
        if (this.presenter.mView != null) {
            SmartBrokenWindowBigAdView adView = this.presenter.mView;
            if (adView.getSubInfoPreRender() != null) {
                AdStatsReporter.handleMoreClick(adView.realContainer, adView.getSubInfoPreRender(), this.presenter.mData, null, null);
            }
        }
    }
}
