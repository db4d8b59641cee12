/*
 * Collection card presenter: init resets the view, copies each model value into it and then binds
 * auto-tracking on the render view, using entity params built from the item. A click routes the
 * item's entity action through the service.
 */
package com.alibaba.vase.v2.petals.scgcollection.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.scgcollection.contract.ScgCollectionContract$Model;
import com.alibaba.vase.v2.petals.scgcollection.contract.ScgCollectionContract$Presenter;
import com.alibaba.vase.v2.petals.scgcollection.contract.ScgCollectionContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

@SuppressWarnings("unchecked")
public class ScgCollectionPresenter extends AbsPresenter<ScgCollectionContract$Model, ScgCollectionContract$View, ComponentItem> implements ScgCollectionContract$Presenter<ScgCollectionContract$Model, ComponentItem> {

    public ScgCollectionPresenter(String s, String s1, View view, IService iService, String s2) {
        super(s, s1, view, iService, s2);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        ScgCollectionContract$Model model = mModel;
        ScgCollectionContract$View view = mView;
        // Called before the setters so that whatever reuse resets cannot overwrite the new item's
        // values.
        view.reuse();
        view.setImg(model.getImg());
        view.setMark(model.getMark());
        view.setRank(model.getRank());
        view.setSummary(model.getSummary(), model.getSummaryType());
        view.setTitle(model.getTitle());
        view.setEnableNewline(model.isEnableNewline2());
        view.setSubtitle(model.getSubtitle());
        // No extra tracking map is passed here; only the entity params built from mData are used.
        AbsPresenter.bindAutoTracker(view.getRenderView(), DebugModule.buildEntityParams(mData), null);
    }

    @Override
    public void onClick(View v) {
        // The action is read from mData when the click happens, not cached beforehand.
        ActionRouter2.doAction(mService, DebugModule.getEntityAction(mData));
    }

}
