/*
 * Presenter for praise-effect tiles, where a click toggles this tile's item as the selection and
 * bus events keep tiles on the same page in step, all handled on the main thread. cancel_select
 * clears the selection. change_status_success updates the in-use tag and repeats select_changed
 * when the changed item is the current selection. select_changed highlights only the tile whose
 * itemId matches, ignoring events from other fragments.
 */
package com.youku.social.dynamic.components.adornment.praiseeffect;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.task.util.AppUtils2;

import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.social.dynamic.components.adornment.AdornmentItemValue;
import com.youku.social.dynamic.components.adornment.AdornmentPresenter;

public class PraiseEffectPresenter extends AdornmentPresenter {
    public PraiseEffectPresenter(String pageName, String pageSpm, View view, IService service, String container) {
        super(pageName, pageSpm, view, service, container);
    }

    @Override
    public void onAdornmentClick() {
        // Clicking the already-selected item clears it, because the base method nulls a repeat
        // selection.
        setSelectedAdornment(mModel.itemValue);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
    }

    @Subscribe(eventType = {"kubus://adornment/notification/cancel_select"},
            threadMode = ThreadMode.MAIN)
    public void onHeaderCancelSelectEvent(Event event) {
        setSelectedAdornment(null);
    }

    @Subscribe(eventType = {"kubus://adornment/notification/change_status_success"},
            threadMode = ThreadMode.MAIN)
    public void onItemChangeStatusSuccess(Event event) {
        if (event.data instanceof AdornmentItemValue) {
            AdornmentItemValue adornmentItemValue = (AdornmentItemValue) event.data;
            // Example: when item "a" reports a change, tiles "b" and "c" clear isUse and hide
            // their in-use tag, since only one item counts as in use.
            if (!adornmentItemValue.itemId.equals(mModel.itemValue.itemId)) {
                mModel.itemValue.isUse = false;
                mView.dressUpTag.setVisibility(View.GONE);
                return;
            }

            mView.dressUpTag.setVisibility(adornmentItemValue.isUse ? View.VISIBLE : View.GONE);
            // Re-posting select_changed lets listeners pick up the updated isUse of the current
            // selection.
            if (adornmentItemValue.equals(getSelectedAdornment())) {
                Event event1 = new Event("kubus://adornment/notification/select_changed");
                event1.data = adornmentItemValue;
                event1.message = String.valueOf(mData.getPageContext().getFragment().hashCode());
                AppUtils2.BusHolder.bus.post(event1);
            }
        }
    }

    @Subscribe(eventType = {"kubus://adornment/notification/select_changed"},
            threadMode = ThreadMode.MAIN)
    public void onItemSelectEvent(Event event) {
        // The message holds the sender's fragment hash, so events from other pages leave this tile
        // unchanged.
        if (!String.valueOf(mData.getPageContext().getFragment().hashCode()).equals(event.message)) {
            return;
        }
        if (event.data instanceof AdornmentItemValue) {
            AdornmentItemValue adornmentItemValue = (AdornmentItemValue) event.data;
            mView.setTagSelected(mModel.itemValue.itemId.equals(adornmentItemValue.itemId));
        } else {
            // A cleared selection arrives with null data, so every tile on the page removes its
            // highlight.
            mView.setTagSelected(false);
        }
    }
}
