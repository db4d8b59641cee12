/*
 * Passes a null view and null context to the base holder, sets up no views, and leaves click
 * handling to the base class.
 */
package com.ali.comic.sdk.ui.adapter;

import android.view.View;

import com.ali.comic.sdk.ui.adapter.base.BaseViewHolder;

public class ComicDetailHeaderViewHolder extends BaseViewHolder {

    protected ComicDetailHeaderViewHolder() {
        super(null, null);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
