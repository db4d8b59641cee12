/*
 * Connects the footer's model and view and turns a tap anywhere on the card into navigation. The
 * constructor registers the presenter as the root view's click listener. init pushes the item data
 * and the model title into the view and attaches tracking built from the data. onClick then routes
 * the model's action through the shared service.
 */
package com.alibaba.vasecommon.petals.horizontalscrollmore.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;

import app.action.ActionRouter2;

import com.alibaba.vasecommon.petals.horizontalscrollmore.contract.HorizontalScrollMoreContract$Model;
import com.alibaba.vasecommon.petals.horizontalscrollmore.contract.HorizontalScrollMoreContract$Presenter;
import com.alibaba.vasecommon.petals.horizontalscrollmore.contract.HorizontalScrollMoreContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.config.ComponentConfigBean;
import com.youku.arch.view.IService;

import java.util.List;

public class HorizontalScrollMorePresenter extends AbsPresenter<HorizontalScrollMoreContract$Model, HorizontalScrollMoreContract$View, ComponentItem>

        implements HorizontalScrollMoreContract$Presenter<HorizontalScrollMoreContract$Model, ComponentItem>,
        android.view.View.OnClickListener {


    public HorizontalScrollMorePresenter(String s, String s1, View mRootView, IService iService, String param) {
        super(s, s1, mRootView, iService, param);
        // With no root view, no listener is registered, so taps never reach onClick.
        if (mRootView != null) {
            mRootView.setOnClickListener(this);
        }

    }

    @Override
    public void init(ComponentItem data) {
        // Runs first because the lines below read mModel and mData.
        super.init(data);
        mView.updateViews(data);
        mView.setTitle(mModel.getTitle());
        bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParams(mData), "all_tracker");
    }

    @Override
    public void onClick(View v) {
        // The action may be null when neither the item nor its module carries one.
        ActionRouter2.navigate(mService, mModel.getAction());

    }


    @Override
    public void setViewStyle(List<ComponentConfigBean.StyleBean> styles) {

    }

}
