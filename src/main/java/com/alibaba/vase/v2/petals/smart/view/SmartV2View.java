/*
 * View for the V2 smart card. It finds the pre-render surface and the image layers, center-crops
 * the gif and bottom images, and routes the item's action when the surface is tapped. A banner
 * stub is kept for later inflation. updatePreRender swaps in new pre-render data and tracks which
 * item it came from through a data token, so the surface is reset whenever the item changes.
 */
package com.alibaba.vase.v2.petals.smart.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBaseView;
import com.alibaba.vase.v2.petals.smart.model.SmartV2Model;
import com.alibaba.vase.v2.petals.smart.prerender.SmartV2PreRender;
import com.alibaba.vase.v2.petals.smart.presenter.SmartV2Presenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.light.widget.YKPreRenderView;
import com.youku.style.StyleVisitor;

public class SmartV2View extends ZalmeRexBaseView<SmartV2Presenter> {
    /**
     * The stub is only looked up here. bannerView and playerView are never assigned by this class.
     */
    public final ViewStub bannerStub;
    public PreRenderBannerView bannerView;
    public View playerView = null;
    public String dataToken;
    public YKPreRenderImageView bottomImageView;
    public final YKPreRenderImageView foregroundView;
    public YKPreRenderImageView gifView;
    public YKPreRenderView preRenderView;

    public SmartV2View(View view) {
        super(view);
        this.bannerStub = (ViewStub) view.findViewById(R.id.light_widget_banner_vb);
        this.preRenderView = (YKPreRenderView) view.findViewById(R.id.light_widget_pre_render_view);
        this.gifView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_gif_view_id);
        this.gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.bottomImageView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_bottom_img_view);
        this.bottomImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.foregroundView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_foreground_drawable);
        this.preRenderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SmartV2View.this.mPresenter != null) {
                    SmartV2Presenter presenter = SmartV2View.this.mPresenter;
                    if (!(presenter.mModel == null || DebugModule.getActionFromBasicItem(presenter.mModel.item) == null)) {
                        ActionRouter2.route(presenter.mService, DebugModule.getActionFromBasicItem(presenter.mModel.item));
                    }
                }
            }
        });
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        // Binds the visitor's footer background color to the foreground view's border color. The
        // visitor must not be null.
        styleVisitor.bindStyle(this.foregroundView, "sceneCardFooterBgColor", "border.color");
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
     * Example: with dataToken "A", a pre-render whose token is "B" first clears the surface, then
     * dataToken becomes "B" and the new pre-render is set with the rect. A repeat call with "B"
     * skips the clearing step. A null pre-render leaves dataToken unchanged and sets null with the
     * rect.
     */
    public void updatePreRender(SmartV2PreRender smartV2PreRender, Rect rect) {
        if (smartV2PreRender != null) {
            if (this.dataToken == null || !this.dataToken.equals(smartV2PreRender.getItemValueDataToken())) {
                // Setting null first makes the surface drop the previous item's pre-render before
                // a different item's is attached. When the token matches, the existing one is
                // simply replaced.
                this.preRenderView.setPreRender(null);
            }
            this.dataToken = smartV2PreRender.getItemValueDataToken();
        }
        this.preRenderView.setPreRender(smartV2PreRender, rect);
    }
}
