package com.ali.comic.sdk.ui.adapter.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import comic.core.lib.base.callback.ItemCallback;

/**
 * Base of the comic lists' holders (detail, reader, bookshelf). The holder finds its views in
 * initViews, which the constructor calls; the adapter hands it its item with bindData and the
 * page's callback with setActionListener, which the holder tells about clicks on its views.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public Context context;
    /** The page's callback; null until the adapter sets one. */
    public ItemCallback callback;
    /** The item last bound. */
    public Object data;
    /** The adapter's display mode (1 on the detail page). */
    public int mode;

    public BaseViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        initViews();
    }

    public abstract void initViews();

    public void setActionListener(ItemCallback listener) {
        this.callback = listener;
    }

    /** The reader's name for setActionListener. */
    public void setItemCallback(ItemCallback itemCallback) {
        setActionListener(itemCallback);
    }

    public void bindData(Object data) {
        this.data = data;
    }

    /** Hands the holder its item (the reader's form of bindData). */
    public void setData(Object data) {
        this.data = data;
    }

    /** How far the item has scrolled up out of its list, in pixels; 0 while its top is shown. */
    public int getScrollOffset() {
        return Math.max(0, -itemView.getTop());
    }

    /** The base holder reacts to no click of its own; holders with clickable views handle them. */
    @Override
    public void onClick(View v) {
    }
}
