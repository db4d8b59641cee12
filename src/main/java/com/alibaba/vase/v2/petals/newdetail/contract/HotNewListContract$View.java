/*
 * Declares the card view's two duties: filling the tab from an item type plus parsed
 * NewListItemData, and accepting a click listener for that tab.
 */
package com.alibaba.vase.v2.petals.newdetail.contract;

import android.view.View;

import app.core.detail.data.newlist.NewListItemData;

import com.youku.arch.v2.view.IContract$View;

public interface HotNewListContract$View<P extends HotNewListContract$Presenter> extends IContract$View<P> {
    void bindTabInfo(int i, NewListItemData newListItemData);

    void setOnTabClickListener(View.OnClickListener onClickListener);
}
