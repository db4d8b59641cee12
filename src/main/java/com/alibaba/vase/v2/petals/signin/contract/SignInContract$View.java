/*
 * View contract for the sign-in card. It exposes the item list and the cover, action and keyword
 * views, so the presenter can attach trackers and compare click targets. It also has setters for
 * the title, subtitle and keyword text.
 */
package com.alibaba.vase.v2.petals.signin.contract;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$View;

public interface SignInContract$View<P extends SignInContract$Presenter> extends IContract$View<P> {
    RecyclerView getRecyclerView();

    View getCoverView();

    View getActionView();

    View getKeywordView();

    void setTitle(String title, String titleImg);

    void setSubtitle(String subtitle);

    void setKeywordTitle(String keywordTitle);

    void bindComponent(ComponentItem itemData);

    void setOnClickListener(View.OnClickListener clickListener);
}
