/*
 * Presenter for the follow-top row: after the base init, it hands the item and the view's
 * horizontal RecyclerView to MiscUtils.bindItems so that the component's child items fill the
 * list. No model data is read, which matches the empty parseModel of the row's model.
 */
package com.alibaba.vase.v2.petals.followtop.presenter;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.followtop.contract.FollowTopContract$Model;
import com.alibaba.vase.v2.petals.followtop.contract.FollowTopContract$Presenter;
import com.alibaba.vase.v2.petals.followtop.contract.FollowTopContract$View;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class FollowTopPresenter extends AbsPresenter<FollowTopContract$Model, FollowTopContract$View, ComponentItem> implements FollowTopContract$Presenter<FollowTopContract$Model, ComponentItem> {

    public FollowTopPresenter(String s, String s1, View view, IService iService, String s2) {
        super(s, s1, view, iService, s2);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        // Binding needs the item's component, so an item without one leaves the list unbound.
        if(item.getComponent()!=null){
            MiscUtils.bindItems(item,mView.getRecyclerView(),false);
        }
    }
}
