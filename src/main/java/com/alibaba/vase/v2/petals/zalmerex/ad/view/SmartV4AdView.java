/*
 * Holds the views of a V4 ad card and manages a shadow overlay that is inflated from a ViewStub
 * only when first needed. setShadowVisible shows and binds that overlay or hides it, and
 * getSubInfoPreRender reads the subtitle pre-render through the presenter's model.
 */
package com.alibaba.vase.v2.petals.zalmerex.ad.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import app.base.prerender.PreRender;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.alibaba.vase.v2.petals.zalmerex.ad.presenter.SmartV4AdPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.light.widget.YKPreRenderView;
import com.youku.style.StyleVisitor;

public class SmartV4AdView extends AbsView<SmartV4AdPresenter> {


    public YKPreRenderView preRenderView;
    public YKPreRenderImageView gifView;
    public YKPreRenderImageView bottomImageView;
    public final ViewStub shadowStub;

    public String preRenderToken;
    public View playerContainer = null;
    public ZalmeRexShadowView shadowView;

    public SmartV4AdView(View view) {
        super(view);
        this.preRenderView = (YKPreRenderView) view.findViewById(R.id.light_widget_pre_render_view);
        this.gifView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_gif_view_id);
        this.gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.bottomImageView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_bottom_img_view);
        this.bottomImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only the stub is looked up here; the shadow view itself exists once setShadowVisible
        // inflates it.
        this.shadowStub = (ViewStub) view.findViewById(R.id.light_widget_shadow_view_id);
    }


    /**
     * With autoHide true the overlay is inflated once and then reused. An alpha of exactly 0 is
     * reset to 1 before the overlay is shown and bound with the item and preRenderView. With
     * autoHide false the overlay is only hidden.
     */
    public void setShadowVisible(ComponentItem baseItem, boolean autoHide) {
        if (autoHide) {
            if (shadowView == null) {
                this.shadowView = (ZalmeRexShadowView) shadowStub.inflate();
            }
            if(shadowView.getAlpha() == 0.0F) {
                shadowView.setAlpha(1.0F);
            }
            DebugModule.showView(shadowView);
            shadowView.bindData(baseItem, null, preRenderView);
        } else {
            DebugModule.hideView(shadowView);
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        super.bindStyle(styleVisitor);
    }


    /**
     * Uses the same null-safe walk as the other ad views, but through the subInfoPreRendersHolder
     * field; returns null if any link is missing.
     */
    public PreRender getSubInfoPreRender() {
        if (mPresenter != null && mPresenter.getModel() != null && mPresenter.getModel()
                .getPreRender() != null && mPresenter.getModel().getPreRender()
                .subInfoPreRendersHolder != null) {
            return mPresenter.getModel().getPreRender().subInfoPreRendersHolder.subTitle;
        }
        return null;
    }
}
