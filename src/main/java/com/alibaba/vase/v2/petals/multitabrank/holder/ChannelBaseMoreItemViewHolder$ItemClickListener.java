/*
 * Click handler for the "more" footer item. The holder's callback2 must be the rank presenter,
 * because the handler casts it and routes the holder's current data action through the presenter's
 * service. Nothing happens when there is no callback, no data or no action.
 */
package com.alibaba.vase.v2.petals.multitabrank.holder;

import android.view.View;

import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.multitabrank.presenter.MultiTabRankPresenter;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;

public class ChannelBaseMoreItemViewHolder$ItemClickListener implements View.OnClickListener {
    public final ChannelBaseMoreItemViewHolder holder;
    /**
     * This is captured when the holder binds, but onClick does not read it.
     */
    public final int position;
    public ChannelBaseMoreItemViewHolder$ItemClickListener(ChannelBaseMoreItemViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The callback is read at click time rather than at bind time, so it reflects the holder's
        // current state.
        ChannelBaseMoreItemViewHolder.MoreItemCallback callback = holder.callback2;
        if (callback != null) {
            BasicItemValue data = holder.data;
            // The callback is the presenter; its service routes the item's action.
            AbsPresenter presenter = (MultiTabRankPresenter) callback;
            // Data can be null when the holder was bound with a null item; in that case the click
            // does nothing.
            if (data != null) {
                Action action = data.action;
                if (action != null) {
                    ActionRouter2.doAction(presenter.mService, action);
                }
            }
        }
    }
}
