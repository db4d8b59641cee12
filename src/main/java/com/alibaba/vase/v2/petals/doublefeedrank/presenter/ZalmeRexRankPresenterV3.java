/*
 * Binds the V3 rank model to its view and routes taps. init stores the card's action as the click
 * view's tag, fills text, mark, image and rank entries, and binds tracking to the click view.
 * handleClick then reads whatever Action tag the tapped view carries, either the card's or the one
 * the view set on a rank row.
 */
package com.alibaba.vase.v2.petals.doublefeedrank.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBasePresenter;
import com.alibaba.vase.v2.petals.doublefeedrank.contract.ZalmeRexRankContractV3$Model;
import com.alibaba.vase.v2.petals.doublefeedrank.contract.ZalmeRexRankContractV3$Presenter;
import com.alibaba.vase.v2.petals.doublefeedrank.contract.ZalmeRexRankContractV3$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class ZalmeRexRankPresenterV3 extends ZalmeRexBasePresenter<ZalmeRexRankContractV3$Model,
        ZalmeRexRankContractV3$View, ComponentItem> implements ZalmeRexRankContractV3$Presenter<ZalmeRexRankContractV3$Model, ComponentItem> {

    public ZalmeRexRankPresenterV3(String pageName, String propKey, View itemView, IService service, String scrollerStatus) {
        super(pageName, propKey, itemView, service, scrollerStatus);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        ZalmeRexRankContractV3$View view = mView;
        ZalmeRexRankContractV3$Model model = mModel;
        View clickView = view.getClickView();
        // The tag is how handleClick finds the card's action, and setting it on every init
        // replaces any action left from an earlier item.
        clickView.setTag(mModel.getAction());
        view.setTitle(model.getTitle());
        view.setSubtitle(model.getSubtitle());
        view.clearImage();
        view.setImageUrl(model.getUrl());
        view.setMark(model.getMark());
        view.setItemData(model.getItemData());
        // Tracking uses the item passed in here, bound to the click view rather than the whole
        // card.
        AbsPresenter.bindAutoTracker(clickView, DebugModule.buildEntityParams(item), "all_tracker");
    }

    @Override
    public void handleClick(View view) {
        // Views without an Action tag are ignored, for example a rank row whose entry had a null
        // action.
        if (view != null && view.getTag() instanceof Action) {
            Action action = (Action) view.getTag();
            ActionRouter2.handleAction(mService, action);
        }
    }
}
