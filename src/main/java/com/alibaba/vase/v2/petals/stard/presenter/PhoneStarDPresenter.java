/*
 * Presents one star card: init shows the model's item, sets the card's bottom padding and binds
 * auto-tracking, and doAction sends the model's action through the action router with this
 * presenter's service.
 */
package com.alibaba.vase.v2.petals.stard.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.resource.util.DimenUtils;
import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.stard.contract.PhoneStarDContract$Model;
import com.alibaba.vase.v2.petals.stard.contract.PhoneStarDContract$Presenter;
import com.alibaba.vase.v2.petals.stard.contract.PhoneStarDContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class PhoneStarDPresenter extends AbsPresenter<PhoneStarDContract$Model, PhoneStarDContract$View, ComponentItem> implements PhoneStarDContract$Presenter<PhoneStarDContract$Model, ComponentItem> {
    public PhoneStarDPresenter(String token, String triggerToken, View view, IService service, String context) {
        super(token, triggerToken, view, service, context);
    }

    @Override
    public void init(ComponentItem data) {
        // Base initialization runs before the model's item is read.
        super.init(data);
        BasicItemValue item = this.mModel.getItem();
        this.mView.showItem(item);
        // Only the bottom padding changes, to resource_size_12 in pixels; left, top and right keep
        // their values, so repeated init calls give the same padding.
        int bottomPadding = DimenUtils.getDimensionPixelSize(this.mView.getRenderView().getContext(), R.dimen.resource_size_12);
        this.mView.getRenderView().setPadding(this.mView.getRenderView().getPaddingLeft(), this.mView.getRenderView().getPaddingTop(), this.mView.getRenderView().getPaddingRight(), bottomPadding);
        try {
            // Any throwable from building the entity parameters or binding the tracker is printed
            // and caught, so init still completes with the item shown.
            bindAutoTracker(this.mView.getRenderView(), DebugModule.buildEntityParams(this.mData), "all_tracker");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override // com.alibaba.vase.v2.petals.stard.contract.PhoneStarDContract$Presenter
    public void doAction() {
        Action action = this.mModel.getAction();
        // With no action the call does nothing; otherwise the router receives this presenter's
        // service along with the action.
        if (action != null) {
            ActionRouter2.doAction(this.mService, action);
        }
    }
}
