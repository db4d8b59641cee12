/*
 * Binds the Taobao live card. After the base init, it copies the model's cover URL, live state,
 * avatar and title into the view. It attaches click tracking when the item carries an action, and
 * routes the model's action through ActionRouter2 when the view calls openAction.
 */
package com.alibaba.vase.v2.petals.livecustom.taobaolive.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.livecustom.taobaolive.contract.TaobaoLiveContract$Model;
import com.alibaba.vase.v2.petals.livecustom.taobaolive.contract.TaobaoLiveContract$Presenter;
import com.alibaba.vase.v2.petals.livecustom.taobaolive.contract.TaobaoLiveContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class TaobaoLivePresenter<D extends ComponentItem> extends AbsPresenter<TaobaoLiveContract$Model, TaobaoLiveContract$View, D> implements TaobaoLiveContract$Presenter<TaobaoLiveContract$Model, D> {
    public TaobaoLivePresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public void init(D item) {
        super.init(item);
        // Runs after super.init(item), so the model and view fields set up by the base class are
        // the ones used here.
        this.mView.setCoverImage(this.mModel.getImageUrl());
        this.mView.setLiveState(this.mModel.getLiveState());
        this.mView.setAvatar(this.mModel.getAnchorPicture());
        this.mView.setTitle(this.mModel.getTitle());
        View renderView = this.mView.getRenderView();
        // Tracking is bound to the whole render view, and only when the item's BasicItemValue has
        // an action, whose report data is used.
        BasicItemValue basicItemValue = DebugModule.getBasicItemValue(item);
        if (!(basicItemValue == null || basicItemValue.action == null)) {
            bindAutoTracker(renderView, basicItemValue.action.report, null, "all_tracker");
        }
    }

    @Override
    public void openAction() {
        // Nothing happens without a service or a model. The action itself is not checked and is
        // passed on as it is, even when it is null.
        if (this.mService != null && this.mModel != null) {
            ActionRouter2.doAction(this.mService, this.mModel.getAction());
        }
    }
}
