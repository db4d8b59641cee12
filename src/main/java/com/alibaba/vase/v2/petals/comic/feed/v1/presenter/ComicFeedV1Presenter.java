/*
 * Connects the feed card's model and view and routes its click. init calls super.init, then has
 * the view find its widgets before binding the model's bean, the order that bindData needs.
 * openAction reads the action from the same bean and passes it to ActionRouter2 with this
 * presenter's service.
 */
package com.alibaba.vase.v2.petals.comic.feed.v1.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.comic.feed.v1.contract.ComicFeedV1Contract$Model;
import com.alibaba.vase.v2.petals.comic.feed.v1.contract.ComicFeedV1Contract$Presenter;
import com.alibaba.vase.v2.petals.comic.feed.v1.contract.ComicFeedV1Contract$View;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class ComicFeedV1Presenter extends AbsPresenter<ComicFeedV1Contract$Model<ComponentItem>, ComicFeedV1Contract$View, ComponentItem>
        implements ComicFeedV1Contract$Presenter<ComicFeedV1Contract$Model<ComponentItem>, ComponentItem> {

    public ComicFeedV1Presenter(String id, String key, View myView, IService service, String word) {
        super(id, key, myView, service, word);
    }

    @Override
    public void init(ComponentItem composition) {
        super.init(composition);
        mView.initViews();
        mView.bindData(mModel.getItemData());
    }


    @Override
    public void openAction() {
        // A bean without an action makes a click do nothing.
        Action action = mModel.getItemData().action;
        if(action == null) {
            return;
        }
        ActionRouter2.doAction(mService, action);
    }

}
