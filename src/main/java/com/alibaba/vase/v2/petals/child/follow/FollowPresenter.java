/*
 * A presenter for the followed-users row. On init it builds a FollowAdapter2 for the row's
 * RecyclerView and gives it the model's cells list. That list is shared, not copied, so the
 * adapter reads the cells that FollowModel.parseModel refills in place. onMessage passes every
 * message to the parent; two message types are named in it but get no handling of their own.
 */
package com.alibaba.vase.v2.petals.child.follow;

import android.view.View;

import app.core.arch.item.ComponentItem;
import vase.child.follow.FollowAdapter2;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

/**
 * presenter
 */
public class FollowPresenter extends AbsPresenter<FollowModel, FollowView, ComponentItem> {

    public FollowAdapter2 adapter;


    public FollowPresenter(String pageName, String pageProp, View componentRootView, IService iService, JSONObject config) {
        super(pageName, pageProp, componentRootView, iService, config);
    }

    public FollowPresenter(String pageName, String pageProp, View componentRootView, IService iService, String id) {
        super(pageName, pageProp, componentRootView, iService, id);
    }

    public FollowPresenter(String pageName, String pageProp, View componentRootView, IService iService, Map config) {
        super(pageName, pageProp, componentRootView, iService, config);
    }

    public FollowPresenter(FollowModel model, FollowView view, IService iService, String config) {
        super(model, view, iService, config);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        // A new adapter is built on each init call, replacing any earlier one on the RecyclerView.
        adapter = new FollowAdapter2(mView.getRenderView().getContext(), mService);
        mView.recyclerView.setAdapter(adapter);
        // The items reference is set after setAdapter, and this method sends no change
        // notification.
        adapter.items = mModel.cells;

    }






    @Override
    public boolean onMessage(String messageType, Map data) {
        switch (messageType) {
            case "kubus://fragment/notification/on_fragment_destroy_view":
                break;
            case "onRecycled":
                break;
            default:
        }
        return super.onMessage(messageType, data);
    }

}
