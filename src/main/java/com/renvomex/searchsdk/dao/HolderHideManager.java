/*
 * Holder for hidden items: it keeps only the base setup, and bind leaves the view untouched.
 */
package com.renvomex.searchsdk.dao;

import android.view.View;

import app.search.card.BaseSearchResult;

/**
 * 隐藏项
 */

public class HolderHideManager extends BaseViewHolder {

    public HolderHideManager(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(BaseSearchResult result) {

    }
}
