/*
 * Fills the album card's view from its model on each bind and routes card taps to the item's
 * action. init first lets the base presenter set the more button and the have-seen marker. It then
 * pushes the image, title, uploader and scene tag to the view and attaches tracking parameters to
 * the whole card.
 */
package com.alibaba.vase.v2.petals.zalmerex.album.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.feed.widget.FeedBubbleView;
import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.zalmerex.album.contract.ZalmeRexAlbumContract$Model;
import com.alibaba.vase.v2.petals.zalmerex.album.contract.ZalmeRexAlbumContract$Presenter;
import com.alibaba.vase.v2.petals.zalmerex.album.contract.ZalmeRexAlbumContract$View;
import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBasePresenter;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.view.IService;

import java.util.Map;

/**
 * Binds the album card. More-button visibility, more clicks and the have-seen marker come from
 * ZalmeRexBasePresenter.
 */
public class ZalmeRexAlbumPresenter extends ZalmeRexBasePresenter<ZalmeRexAlbumContract$Model, ZalmeRexAlbumContract$View, ComponentItem> implements ZalmeRexAlbumContract$Presenter<ZalmeRexAlbumContract$Model, ComponentItem> {
    public ZalmeRexAlbumPresenter(String currentProcedureName, String sourceModule, View renderView, IService iService, String feedPageName) {
        super(currentProcedureName, sourceModule, renderView, iService, feedPageName);
        renderView.getContext();
        DebugConfig.ensureInit();
    }

    @Override // com.alibaba.vase.v2.petals.zalmerex.album.contract.ZalmeRexAlbumContract$Presenter
    public void doAction() {
        // Does nothing until a model with an action exists, so a tap before binding, or on an item
        // without an action, is ignored.
        if (this.mModel != null && this.mModel.getAction() != null) {
            ActionRouter2.routeAction(this.mService, this.mModel.getAction());
        }
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        // Detaches the shared feed bubble view before the new content is bound.
        FeedBubbleView.removeFromParent();
        this.mView.setImageUrl(this.mModel.getImageUrl());
        this.mView.setTitle(this.mModel.getTitle());
        // The verify icon arrives already reduced to null when it is empty, and the view uses that
        // to hide the badge.
        this.mView.showUploader(this.mModel.getUploader(), this.mModel.getVerifyIcon());
        this.mView.showSceneInfo(this.mModel.getSceneInfo());
        // Tracking is bound to the whole render view, with parameters built from the item data
        // under the all_tracker key.
        bindAutoTracker(this.mView.getRenderView(), DebugModule.buildEntityParams(this.mData), "all_tracker");
    }

    @Override
    public boolean onMessage(String messageType, Map param) {
        // There are no album-specific messages, so everything goes to the base handling.
        return super.onMessage(messageType, param);
    }
}
