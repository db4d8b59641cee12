/*
 * Presents the pack row of a feed item. init shows the model's pack and binds an auto tracker to
 * the pack button, and a pack click uses up the pack and may queue loading work on the DOM thread.
 * setTracker must be called before init, because init reads the tracker without a null check.
 */
package com.youku.social.dynamic.components.feed.commonpack;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.video.feed.pack.base.data.config.FeedPackConfig;
import app.core.social.dynamic.common.feed.pack.FeedPackRunnable;
import app.core.social.dynamic.common.feed.tracker.base.Tracker;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.List;

public class CommonPackPresenter extends AbsPresenter<CommonPackContract$Model, CommonPackContract$View<CommonPackContract$Presenter>, ComponentItem<FeedItemValue>>
        implements CommonPackContract$Presenter<CommonPackContract$Model, ComponentItem<FeedItemValue>> {

    public Tracker tracker;

    public CommonPackPresenter(String modelClassName, String viewClassName, View rootView, IService iService, JSONObject renderData) {
        super(modelClassName, viewClassName, rootView, iService, renderData);
    }

    @Override
    public void onPackClick() {
        // The pack is cleared before showPack, so showPack receives null and the view hides itself
        // after one click.
        mModel.clearFeedPack();
        mView.showPack(mModel.getFeedPack());
        FeedPackConfig feedPackConfig = FeedPackConfig.getInstance();
        IModule module = mData.getModule();
        int index = mData.getComponent().getIndex();
        JSONObject data = mData.getProperty().getData();
        // The runnable is queued only when the item's data holds a List under feedPackListKey; it
        // receives the shared config, the data, the module and this component's index.
        if (data != null && data.containsKey("feedPackListKey") && data.get("feedPackListKey") instanceof List) {
            module.getPageContext().runOnDomThread(new FeedPackRunnable(feedPackConfig, data, module, index));
        }
    }

    public void setTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void init(ComponentItem<FeedItemValue> data) {
        super.init(data);
        mView.showPack(mModel.getFeedPack());
        bindAutoTracker(mView.getPackButton(), tracker.getAutoTracker("pushzhankai"), "all_tracker");
    }
}
