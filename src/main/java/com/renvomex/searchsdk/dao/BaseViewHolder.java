/*
 * Base for search result holders: the constructor finds the hosting BaseSearchActivity from the
 * view's context and tags the view with the holder, and subclasses fill the view in bind.
 */
package com.renvomex.searchsdk.dao;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import search.detail.BaseSearchActivity;
import app.search.card.BaseSearchResult;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    // Activity
    public BaseSearchActivity activity = null;

    // 附加数据
    public String boundKey;

    public BaseViewHolder(View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        // The context must be that activity or a ContextWrapper directly around it, because only
        // one level is unwrapped.
        if (context instanceof Activity) {
            activity = (BaseSearchActivity) context;
        } else {
            activity = (BaseSearchActivity) ((ContextWrapper) context).getBaseContext();
        }
        itemView.setTag(this);
    }

    public abstract void bind(BaseSearchResult result);
}
