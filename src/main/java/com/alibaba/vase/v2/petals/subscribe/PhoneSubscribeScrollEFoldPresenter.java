/*
 * Adapts the E-style subscribe scroll presenter for foldable layouts. init runs the parent setup,
 * sizes the title and more-view margins by device class, then applies a rounded shadow to the
 * card. updateMoreView reads the item's extend map to decide whether to lazily inflate and bind an
 * overlay shadow view. It then shows the more button only for ads outside lite mode on
 * non-foldable devices. removeItem removes nothing; it asks the view to show its shadow for the
 * current item.
 */
package com.alibaba.vase.v2.petals.subscribe;

import android.view.View;
import android.view.ViewGroup;

import app.vase.stats.report.item.click.AdStatsReporter;
import shared.base.ui.placeholder.PlaceholderManager;
import app.core.arch.item.ComponentItem;
import app.log3.ViewUtils;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.resource.util.DimenUtils;

import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;

import java.util.Map;

public class PhoneSubscribeScrollEFoldPresenter extends PhoneSubscribeScrollEPresenter {

    public PhoneSubscribeScrollEFoldPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public void removeItem() {
        // Errors while showing the shadow are swallowed so the caller never sees them; the stack
        // trace is printed only when debug is enabled.
        try {
            mView.showShadow(mData);
        } catch (Throwable e) {
            if(DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateMoreView() {
        View moreView = getMoreView();
        // The cast assumes the item's property is a BasicItemValue.
        Map<String, String> extraExtend = ((BasicItemValue) this.mData.getProperty()).extend;
        PhoneSubscribeScrollBaseView phoneSubscribeScrollBaseView = this.mView;
        ComponentItem componentItem = this.mData;
        boolean shadowVisible = false;
        // Only the exact string "true" turns the shadow on; a missing extend map, a missing key or
        // any other value keeps it off.
        if (extraExtend != null && "true".equals(extraExtend.get("double_feed_shadow_show"))) {
            shadowVisible = true;
        }
        if (shadowVisible) {
            // The stub is inflated once and the result is kept on the view, so later calls reuse
            // it instead of inflating again.
            if (phoneSubscribeScrollBaseView.shadowView == null) {
                phoneSubscribeScrollBaseView.shadowView = (ZalmeRexShadowView) phoneSubscribeScrollBaseView.shadowStub.inflate();
            }
            // A shadow whose alpha is 0 would stay invisible even after showView, so alpha is
            // reset to 1 first.
            if (phoneSubscribeScrollBaseView.shadowView.getAlpha() == 0.0f) {
                phoneSubscribeScrollBaseView.shadowView.setAlpha(1.0f);
            }
            DebugModule.showView(this.mView.shadowView);
            this.mView.shadowView.bindData(componentItem, null, this.mView.renderView);
        } else {
            DebugModule.hideView(phoneSubscribeScrollBaseView.shadowView);
        }
        if (moreView != null) {
            // Each early return hides the more view: non-ad items, lite mode and foldable devices
            // never show it. Only an ad on a non-foldable device outside lite mode reaches the
            // visible branch.
            if (!AdStatsReporter.isAd(this.mData) || DeviceUtils.isLiteMode()) {
                moreView.setVisibility(View.GONE);
                return;
            }
            if (DeviceUtils.isFoldable()) {
                moreView.setVisibility(View.GONE);
                return;
            }
            moreView.setVisibility(View.VISIBLE);
            if (moreView instanceof TUrlImageView) {
                ((TUrlImageView) moreView).setImageDrawable(PlaceholderManager.getInstance().getDefaultDrawable());
            }
            moreView.setOnClickListener(this.moreClickListener);
        }
    }

    /**
     * 为可见的view设置边距：isLeft为true时设置左、右、上边距，否则只设置右边距
     */
    public void setMargins(View view, int margin, boolean isLeft) {
        // Views that are GONE or INVISIBLE keep their params untouched, so a hidden more view is
        // not resized.
        if (view.getVisibility() == View.VISIBLE) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (isLeft) {
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin;
                if (view == mView.titlesWidget) {
                    // The title widget's top margin is the margin minus resource_size_2 in pixels,
                    // so it sits higher than other views given the same margin.
                    layoutParams.topMargin = margin - DimenUtils.toPixel(R.dimen.resource_size_2);
                } else {
                    layoutParams.topMargin = margin;
                }
            }else {
                layoutParams.rightMargin = margin;
            }
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        try {
            // Tablets use dim_6 for the title margin and dim_5 for the more view; other devices
            // step each down one, to dim_5 and dim_4.
            int leftMargin = DeviceUtils.isTablet(this.mView.getRenderView().getContext()) ? DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.dim_6) : DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.dim_5);
            int rightMargin = DeviceUtils.isTablet(this.mView.getRenderView().getContext()) ? DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.dim_5) : DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.dim_4);
            setMargins(mView.titlesWidget, leftMargin, true);
            if (getMoreView() != null) {
                setMargins(getMoreView(), rightMargin, false);
            }
            ((ViewGroup) mView.titlesWidget.getParent()).setPadding(mView.getRenderView().getPaddingLeft(), mView.getRenderView().getPaddingTop(), mView.getRenderView().getPaddingRight(), leftMargin);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The shadow is applied after the try block, so it is set even when margin setup threw.
        // Flat style passes 0 instead of 10 for the third argument.
        ViewUtils.applyShadow(mView.getRenderView(), DimenUtils.getRadiusPx(mView.getRenderView().getContext(), R.dimen.radius_secondary_medium), RemoteConfig.isFlatStyle() ? 0.0f : 10.0f, 0.4f);
    }
}
