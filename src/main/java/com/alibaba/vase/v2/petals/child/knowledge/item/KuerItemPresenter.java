/*
 * Presents one Kuer item by running the base init and then handing the model's parsed KuerItem to
 * the view.
 */
package com.alibaba.vase.v2.petals.child.knowledge.item;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.view.IService;
import com.youku.phone.child.vase.base.CPresenter;

public class KuerItemPresenter extends CPresenter<KuerItemModel, KuerItemView> {


    public KuerItemPresenter(String spm, String isShareMode, View view, IService iService, String type) {
        super(spm, isShareMode, view, iService, type);
    }

    @Override
    public void init(ComponentItem itemValue) {
        super.init(itemValue);
        // Must follow super.init; bindData returns early on a null dto, so a model that is not yet
        // parsed draws nothing.
        mView.bindData(mModel.dto);
    }
}
