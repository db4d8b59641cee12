/*
 * Holds the open-box card's child widgets, looked up once in the constructor, with the GIF and
 * bottom image layers set to center-crop. A click on the pre-render view takes the action from the
 * presenter model's feedItemValue and dispatches it through ActionRouter2 with the presenter's
 * service. Nothing happens if the presenter, the model or the action is missing. The presenter
 * writes preRenderToken and playerContainer, and getMoreView exposes the pre-render's subtitle.
 */
package com.alibaba.vase.v2.petals.openboxv4.view;

import android.view.View;
import android.widget.ImageView;

import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBaseView;
import com.alibaba.vase.v2.petals.openboxv4.model.OpenBoxV4Model;
import com.alibaba.vase.v2.petals.openboxv4.presenter.OpenBoxV4Presenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.light.widget.YKPreRenderView;
import com.youku.style.StyleVisitor;

public class OpenBoxV4View extends ZalmeRexBaseView<OpenBoxV4Presenter> {
    public YKPreRenderImageView bottomImgView;
    /**
     * Data token of the last pre-render bound here; the presenter compares it with the new one to
     * decide whether to clear the widget.
     */
    public String preRenderToken;
    /**
     * Stays null until the presenter's getPlayerContainer inflates the player stub.
     */
    public View playerContainer = null;

    public YKPreRenderView preRenderView;

    public YKPreRenderImageView gifView;

    /**
     * Found by the same id the presenter uses for its own foregroundView, and the style binding
     * below targets it.
     */
    public final YKPreRenderImageView foregroundView;

    public OpenBoxV4View(View view) {
        super(view);
        this.preRenderView = (YKPreRenderView) view.findViewById(R.id.light_widget_pre_render_view);
        this.gifView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_gif_view_id);
        this.gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.bottomImgView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_bottom_img_view);
        this.bottomImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.foregroundView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_foreground_drawable);
        this.preRenderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenBoxV4Presenter openBoxV4Presenter = OpenBoxV4View.this.mPresenter;
                // The action is resolved a second time for dispatch; a null action from the first
                // call stops the click here.
                if (openBoxV4Presenter != null && openBoxV4Presenter.mModel != null && DebugModule.getActionFromBasicItem(openBoxV4Presenter.mModel.feedItemValue) != null) {
                    ActionRouter2.doAction(openBoxV4Presenter.mService, DebugModule.getActionFromBasicItem(openBoxV4Presenter.mModel.feedItemValue));
                }
            }
        });
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.foregroundView, "sceneCardFooterBgColor", "border.color");
    }

    @Override
    public Object getMoreView() {
        // Any missing link from presenter to sub-info holder yields null rather than throwing.
        if (this.mPresenter == null || this.mPresenter.getModel() == null || this.mPresenter.getModel().getPreRender() == null || this.mPresenter.getModel().getPreRender().subInfoPreRendersHolder == null) {
            return null;
        }
        return this.mPresenter.getModel().getPreRender().subInfoPreRendersHolder.subTitle;
    }
}
