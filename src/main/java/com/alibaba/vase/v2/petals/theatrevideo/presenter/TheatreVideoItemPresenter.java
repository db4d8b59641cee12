/*
 * Binds one theatre video tile. init fills the view from the item model, clicks post an event
 * carrying the item's index, and three play-state messages are passed to the owning component.
 * Where the summary appears, title or subtitle, depends on the model's isFavorite and isReserved
 * checks. The selected state comes from the raw item data, not the model.
 */
package com.alibaba.vase.v2.petals.theatrevideo.presenter;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.theatrevideo.contract.TheatreVideoItemContract$Model;
import com.alibaba.vase.v2.petals.theatrevideo.contract.TheatreVideoItemContract$Presenter;
import com.alibaba.vase.v2.petals.theatrevideo.contract.TheatreVideoItemContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;

import java.util.Map;

public class TheatreVideoItemPresenter extends AbsPresenter<TheatreVideoItemContract$Model, TheatreVideoItemContract$View, ComponentItem> implements TheatreVideoItemContract$Presenter<TheatreVideoItemContract$Model, ComponentItem> {


    public TheatreVideoItemPresenter(String businessIdentifier, String businessId, View view, IService service, String serviceId) {
        super(businessIdentifier, businessId, view, service, serviceId);
    }

    @Override
    public void doAction() {
        Event event = new Event("kubus://theatrevideo/onclick");
        // The index is sent as a decimal string; for example, index 3 sends "3".
        event.data = mData.getIndex() + "";
        MiscUtils.postItemEvent(mData, event);
    }

    @Override
    public ComponentItem getData() {
        return mData;
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        // All binding is skipped when the data, the model or the model's parsed item is missing.
        if (data != null && mModel != null && mModel.getItem() != null) {
            // The mark is hidden and reuse called before any new values are set, so the new image,
            // texts and mark land after the reset.
            mView.hideMark();
            mView.reuse();
            mView.setImageUrl(mModel.getImg());
            mView.showCover();
            // The summary becomes the title only when it is present and not a score. A score
            // summary goes to the subtitle below instead, and with no summary the title is empty
            // and the subtitle is left untouched.
            if (!mModel.isFavorite() || mModel.isReserved()) {
                mView.setTitleText("");
            } else {
                mView.setTitleText(mModel.getSummary());
            }
            mView.setMark(mModel.getMark());
            if (mModel.isFavorite() && mModel.isReserved()) {
                mView.setSubtitleText(mModel.getSummary());
            }
            // Only the exact string "1" marks the tile selected; the same string is also handed to
            // the model.
            String selectKey = data.getProperty().getData().getString("selected");
            mModel.setSummaryText(selectKey);
            mView.setSelectedState("1".equals(selectKey));

            bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParams(data), "all_tracker");
        }
    }

    @Override
    public boolean onMessage(String type, Map map) {
        // These three play-state messages are forwarded to the owning component and its result is
        // returned; any other type falls through to the default handling.
        if ("kubus://playstate/notify_play_start".equals(type) || "kubus://playstate/notify_stop_and_release".equals(type) || "kubus://playstate/notify_voice_status_changed".equals(type)) {
            return mData.getComponent().onMessage(type, map);
        }
        return super.onMessage(type, map);
    }
}
