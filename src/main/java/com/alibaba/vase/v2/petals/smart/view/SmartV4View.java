/*
 * View for the V4 smart card. It extends AbsView directly instead of the shared base used by V2
 * and V3. Taps route the item's action together with the presenter's data, so routing needs both a
 * model action and non-null data. A shadow overlay sits in a ViewStub and is inflated only the
 * first time setShadowVisible asks to show it. updatePreRender swaps pre-render data using the
 * same token rule as the V2 card: the surface is cleared whenever the item's data token changes.
 */
package com.alibaba.vase.v2.petals.smart.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import common.app.arch.base.core.widget.view.NativeBridge;
import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.alibaba.vase.v2.petals.smart.model.SmartV4Model;
import com.alibaba.vase.v2.petals.smart.prerender.SmartV4PreRender;
import com.alibaba.vase.v2.petals.smart.presenter.SmartV4Presenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.light.widget.YKPreRenderView;
import com.youku.style.StyleVisitor;

public class SmartV4View extends AbsView<SmartV4Presenter> implements NativeBridge {
    public final ViewStub bannerStub;
    public PreRenderBannerView bannerView;
    public String dataToken;
    public YKPreRenderImageView bottomImageView;
    public YKPreRenderImageView gifView;
    public YKPreRenderView preRenderView;
    public final ViewStub shadowStub;
    public ZalmeRexShadowView shadowView;
    /**
     * Starts null and is not assigned by this class.
     */
    public View placeholderView = null;

    public SmartV4View(View view) {
        super(view);
        this.bannerStub = (ViewStub) view.findViewById(R.id.light_widget_banner_vb);
        this.preRenderView = (YKPreRenderView) view.findViewById(R.id.light_widget_pre_render_view);
        this.gifView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_gif_view_id);
        this.gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.bottomImageView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_bottom_img_view);
        this.bottomImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.preRenderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SmartV4View.this.mPresenter != null) {
                    SmartV4Presenter presenter = SmartV4View.this.mPresenter;
                    // Unlike the other smart views, this one also requires presenter.mData, and it
                    // passes that data along through routeWithData.
                    if (!(presenter.mModel == null || DebugModule.getActionFromBasicItem(presenter.mModel.item) == null || presenter.mData == null)) {
                        ActionRouter2.routeWithData(presenter.mService, DebugModule.getActionFromBasicItem(presenter.mModel.item), presenter.mData);
                    }
                }
            }
        });
        this.shadowStub = (ViewStub) view.findViewById(R.id.light_widget_shadow_view_id);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
    }

    /**
     * needShow true inflates the stub on the first call, makes sure the shadow is opaque, shows it
     * and rebinds it to the item and the pre-render surface. needShow false only hides the view
     * and never inflates it.
     */
    public void setShadowVisible(ComponentItem itemData, boolean needShow) {
        if (needShow) {
            // The shadow view is inflated lazily on first use
            if (this.shadowView == null) {
                this.shadowView = (ZalmeRexShadowView) this.shadowStub.inflate();
            }
            // An alpha of exactly 0 is reset to fully opaque so that showing the view makes it
            // visible. Any other alpha is kept.
            if (this.shadowView.getAlpha() == 0.0f) {
                this.shadowView.setAlpha(1.0f);
            }
            DebugModule.showView(this.shadowView);
            // Bound again on every show, so the shadow always reflects the current item and
            // surface.
            this.shadowView.bindData(itemData, null, this.preRenderView);
            return;
        }
        DebugModule.hideView(this.shadowView);
    }

    @Override
    public void updateTheme(boolean showTheme) {
    }

    @Override
    public Object getMoreView() {
        Object moreView = null;
        if (!(this.mPresenter == null || this.mPresenter.getModel() == null || this.mPresenter.getModel().getPreRender() == null || this.mPresenter.getModel().getPreRender().subInfoPreRendersHolder == null)) {
            moreView = this.mPresenter.getModel().getPreRender().subInfoPreRendersHolder.subTitle;
        }
        return moreView;
    }

    /**
     * Works like the V2 card's version. A token change, or a missing stored token, sets null on
     * the surface before the new pre-render and expand rect are applied. A null pre-render keeps
     * the stored token.
     */
    public void updatePreRender(SmartV4PreRender smartV4PreRender, Rect expandRect) {
        if (smartV4PreRender != null) {
            if (this.dataToken == null || !this.dataToken.equals(smartV4PreRender.getItemValueDataToken())) {
                this.preRenderView.setPreRender(null);
            }
            this.dataToken = smartV4PreRender.getItemValueDataToken();
        }
        this.preRenderView.setPreRender(smartV4PreRender, expandRect);
    }
}
