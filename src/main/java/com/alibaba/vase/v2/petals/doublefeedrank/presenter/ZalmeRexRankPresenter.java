/*
 * Binds a parsed rank model to its view. init fills the title chip, rank lines and background
 * image, sets the shadow, passes the render view to DebugModule.showView, and attaches tracking
 * data. Taps on the card reach doAction, which routes the model's action through the service.
 */
package com.alibaba.vase.v2.petals.doublefeedrank.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBasePresenter;
import com.alibaba.vase.v2.petals.doublefeedrank.contract.ZalmeRexRankContract$Model;
import com.alibaba.vase.v2.petals.doublefeedrank.contract.ZalmeRexRankContract$Presenter;
import com.alibaba.vase.v2.petals.doublefeedrank.contract.ZalmeRexRankContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.List;

public class ZalmeRexRankPresenter extends ZalmeRexBasePresenter<ZalmeRexRankContract$Model,
        ZalmeRexRankContract$View, ComponentItem> implements ZalmeRexRankContract$Presenter<ZalmeRexRankContract$Model, ComponentItem> {

    public ZalmeRexRankPresenter(String pageName, String propKey, View itemView,IService service, String scrollerStatus) {
        super(pageName, propKey, itemView, service, scrollerStatus);
    }

    @Override
    public void doAction() {
        ActionRouter2.handleAction(mService, mModel.getAction());
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        View renderView = mView.getRenderView();
        List<String> rankList = mModel.getRankList();
        mView.setTitleInfo(mModel.getTitle());
        mView.setRankItems(rankList);
        mView.setImageUrl(mModel.getUrl());
        // The shadow is visible when a title object exists or there is at least one rank line. It
        // tests the SceneInfoDTO object, not its text, so a scene info with empty text hides the
        // title chip but still shows the shadow. A model and list with neither gives INVISIBLE.
        mView.setShadowVisible(mModel.getTitle() != null || (rankList != null && !rankList.isEmpty()));
        DebugModule.showView(renderView);
        // Tracking is bound to the whole render view, using parameters built from mData.
        AbsPresenter.bindAutoTracker(renderView, DebugModule.buildEntityParams(mData), "all_tracker");
    }
}
