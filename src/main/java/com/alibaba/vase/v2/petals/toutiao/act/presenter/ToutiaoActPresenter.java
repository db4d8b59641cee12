/*
 * Binds the card. init pushes the model's four strings into the view and attaches tracking
 * parameters to the rendered view. A click anywhere on the parent view routes the model's Action
 * through the service. The constructor registers the click listener, and onClick reads the Action
 * only when the click happens, so it reflects the model's data at that moment.
 */
package com.alibaba.vase.v2.petals.toutiao.act.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.toutiao.act.contract.ToutiaoActContract$Model;
import com.alibaba.vase.v2.petals.toutiao.act.contract.ToutiaoActContract$Presenter;
import com.alibaba.vase.v2.petals.toutiao.act.contract.ToutiaoActContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class ToutiaoActPresenter extends AbsPresenter<ToutiaoActContract$Model, ToutiaoActContract$View, ComponentItem> implements ToutiaoActContract$Presenter<ToutiaoActContract$Model, ComponentItem>, View.OnClickListener {
    public ToutiaoActPresenter(String pageName, String moduleName, View parent, IService service, String from) {
        super(pageName, moduleName, parent, service, from);
        // With a null parent, no click listener is set, so the card never routes an action.
        if (parent != null) {
            parent.setOnClickListener(this);
        }
    }

    @Override
    public void init(ComponentItem data) {
        // Called first, since the lines below read mModel, mView and mData.
        super.init(data);
        ToutiaoActContract$Model model = this.mModel;
        ToutiaoActContract$View view = this.mView;
        view.setTitleImg(model.getTitleImg());
        view.setImageUrl(model.getImageUrl());
        view.setTitle(model.getTitle());
        view.setSubtitle(model.getSubtitle());
        // Tracking is bound to the whole render view under the key all_tracker, with parameters
        // built from the raw data rather than the parsed model.
        AbsPresenter.bindAutoTracker(view.getRenderView(), DebugModule.buildEntityParams(this.mData), "all_tracker");
    }

    @Override
    public void onClick(View v) {
        ActionRouter2.doAction(this.mService, this.mModel.getAction());
    }
}
