/*
 * Binds a rights recommendation card. After base init it shows the GIF overlay view only when the
 * pre-render reports an animated main image. It then attaches the pre-render to the view and binds
 * tracking with the args the pre-render built.
 */
package com.alibaba.vase.v2.petals.feed_rights_rcmd.presenter;

import android.view.View;
import android.widget.ImageView;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.feed_rights_rcmd.model.FeedRightsRcmdModel;
import com.alibaba.vase.v2.petals.feed_rights_rcmd.prerender.FeedRightsRcmdPreRender;
import com.alibaba.vase.v2.petals.feed_rights_rcmd.view.FeedRightsRcmdView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsModelOpt;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class FeedRightsRcmdPresenter extends AbsPresenter<FeedRightsRcmdModel, FeedRightsRcmdView, ComponentItem> {
    public FeedRightsRcmdPresenter(String type, String tagName, View view, IService iService, String sourceModule) {
        super(type, tagName, view, iService, sourceModule);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        AbsModelOpt absModelOpt = (FeedRightsRcmdModel) this.mModel;
        // False when there is no pre-render, so in that case the overlay is hidden.
        boolean isGif = (absModelOpt.getPreRender() != null ? (FeedRightsRcmdPreRender) absModelOpt.getPreRender() : null) != null && ((FeedRightsRcmdPreRender) absModelOpt.getPreRender()).isMainImgGif();
        if (isGif) {
            ((FeedRightsRcmdView) this.mView).gifImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((FeedRightsRcmdView) this.mView).gifImageView.setPreRenderImage(((FeedRightsRcmdPreRender) ((FeedRightsRcmdModel) this.mModel).getPreRender()).mMainYKPreRenderImage);
            DebugModule.showView(((FeedRightsRcmdView) this.mView).gifImageView);
        } else {
            DebugModule.hideView(((FeedRightsRcmdView) this.mView).gifImageView);
        }
        FeedRightsRcmdView view = this.mView;
        FeedRightsRcmdPreRender preRender = this.mModel.getPreRender();
        // A different pre-render is first detached by setting null, so the view drops the old one
        // before taking the new; the same instance is simply set again.
        if (preRender != null && view.preRenderView.getPrerender() != preRender) {
            view.preRenderView.setPreRender(null);
        }
        view.preRenderView.setPreRender(preRender);
        FeedRightsRcmdModel model = this.mModel;
        // With no pre-render, the tracker is bound with null args.
        Map args = model.getPreRender() != null ? ((FeedRightsRcmdPreRender) model.getPreRender()).args : null;
        bindAutoTracker(this.mView.getRenderView(), args, "all_tracker");
    }
}
