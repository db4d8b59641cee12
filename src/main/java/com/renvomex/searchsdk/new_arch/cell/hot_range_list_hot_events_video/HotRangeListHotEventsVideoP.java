/*
 * The presenter for the hot-events video cell. It renders the view from the model's DTO only when
 * the bound item differs from the one rendered last.
 */
package com.renvomex.searchsdk.new_arch.cell.hot_range_list_hot_events_video;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.youku.arch.view.IService;

public class HotRangeListHotEventsVideoP extends CardBasePresenter<HotRangeListHotEventsVideoM, HotRangeListHotEventsVideoV, ComponentItem> {

    public HotRangeListHotEventsVideoP(String pageName, String sourcePageName, View rootView, IService service, String releaseVersionTitle) {
        super(pageName, sourcePageName, rootView, service, releaseVersionTitle);
    }

    @Override
    public void initView(ComponentItem item) {
        // Items are compared by hashCode. Binding an item with the same hash again, including a
        // different item whose hash collides, skips render and keeps the current content.
        if (mDataID != item.hashCode()) {
            mDataID = item.hashCode();
            mView.render(mModel.getDTO());
        }
    }

}
