/*
 * Binds a live card's model to its view. init pushes the title, cover URL, uploader, more data,
 * feed item value and the label icon and text into the view, turns forced background drawing on
 * when either label field is non-empty, and attaches the auto-tracker to the render view. A card
 * click reaches doAction, which routes the model's action through the service, and getIndex gives
 * the view the column count it divides the screen width by when sizing the cover.
 */
package com.alibaba.vase.v2.petals.live.presenter;

import android.text.TextUtils;
import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.logging.core.Logger2;

import com.alibaba.vase.v2.petals.live.contract.ZalmeRexLiveContract$Model;
import com.alibaba.vase.v2.petals.live.contract.ZalmeRexLiveContract$Presenter;
import com.alibaba.vase.v2.petals.live.contract.ZalmeRexLiveContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.view.IService;

import java.util.Map;

public class ZalmeRexLivePresenter extends AbsPresenter<ZalmeRexLiveContract$Model, ZalmeRexLiveContract$View, ComponentItem> implements ZalmeRexLiveContract$Presenter<ZalmeRexLiveContract$Model, ComponentItem> {

    public ZalmeRexLivePresenter(String name, String type, View view, IService service, String config) {
        super(name, type, view, service, config);
    }

    @Override
    public void doAction() {
        // Routing happens only when a model is bound and it carries an action; otherwise the click
        // is ignored.
        IContract$Model model = this.mModel;
        if (model != null && ((ZalmeRexLiveContract$Model) model).getAction() != null) {
            ActionRouter2.route(this.mService, this.mModel.getAction());
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        if (DebugConfig.isDebug()) {
            boolean enabled = Logger2.enabled;
        }
        // The label icon goes to the view's setTitle, which loads it into the live icon image, and
        // the label text goes to setIcon, which fills the live text; each hides its widget when
        // the value is empty.
        ZalmeRexLiveContract$Model model = this.mModel;
        ZalmeRexLiveContract$View itemView = this.mView;
        itemView.setLabel(model.getTitle(), 0);
        itemView.setImageUrl(this.mModel.getImageUrl());
        itemView.setUploader(this.mModel.getUploader());
        itemView.setMore(this.mModel.getMore());
        itemView.setFeedItemValue(this.mModel.getItemValue());
        itemView.setTitle(model.getLbIcon());
        itemView.setIcon(model.getLbText());
        if (TextUtils.isEmpty(model.getLbIcon()) && TextUtils.isEmpty(model.getLbText())) {
            itemView.setShowLabel(false);
        } else {
            itemView.setShowLabel(true);
        }
        AbsPresenter.bindAutoTracker(itemView.getRenderView(), DebugModule.buildEntityParams(this.mData), "all_tracker");
    }

    @Override
    public int getIndex() {
        return 2;
    }

    @Override
    public boolean onMessage(String type, Map map) {
        return super.onMessage(type, map);
    }
}
