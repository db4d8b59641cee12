/*
 * Binds a small carousel card: init pushes the model's title, image, subtitle, mark and watermark
 * into the view and attaches an auto tracker to the render view. doAction routes the model's
 * action when the view reports a click. The four constructors only forward their arguments to
 * AbsPresenter.
 */
package com.alibaba.vase.v2.petals.lunbotitem.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.lunbotitem.contract.LunboTItemContract$Model;
import com.alibaba.vase.v2.petals.lunbotitem.contract.LunboTItemContract$View;
import com.alibaba.vase.v2.petals.lunbotitem.contract.LunboTItemContract$Presenter;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

/**
 * 轮播小卡片数据分发
 */
public class LunboTItemPresenter<V extends LunboTItemContract$View> extends AbsPresenter<LunboTItemContract$Model, V, ComponentItem> implements LunboTItemContract$Presenter<LunboTItemContract$Model, ComponentItem> {

    public LunboTItemPresenter(String uri, String sourceModule, View itemView, IService service, JSONObject data) {
        super(uri, sourceModule, itemView, service, data);
    }

    public LunboTItemPresenter(LunboTItemContract$Model model, V view, IService service, String sourceModule) {
        super(model, view, service, sourceModule);
    }

    public LunboTItemPresenter(String uri, String sourceModule, View renderView, IService service, String source) {
        super(uri, sourceModule, renderView, service, source);
    }

    public LunboTItemPresenter(String uri, String sourceModule, View renderView, IService service, Map dtoMap) {
        super(uri, sourceModule, renderView, service, dtoMap);
    }

    @Override
    public void doAction() {
        // A click with no model or no action does nothing instead of routing.
        if (mModel != null && mModel.getAction() != null) {
            ActionRouter2.route(mService, mModel.getAction());
        }
    }

    @Override
    public void init(ComponentItem item) {
        // The base init runs first, because the lines below read mModel and mView without null
        // checks, so both must be set by this point.
        super.init(item);
        // 初始化UI
        mView.setTitle(mModel.getTitle());
        mView.setImage(mModel.getImageUrl());
        mView.setSubtitle(mModel.getSubtitle());
        mView.setMark(mModel.getMark());
        mView.setWaterMark(mModel.getWaterMark());
        // Tracking parameters are built from the whole item data under the key all_tracker.
        AbsPresenter.bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParams(mData), "all_tracker");
    }
}
