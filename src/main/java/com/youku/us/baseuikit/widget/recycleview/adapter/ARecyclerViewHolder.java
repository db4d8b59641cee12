package com.youku.us.baseuikit.widget.recycleview.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that is filled from one item: setData shows the item, bindData also gets the row's
 * position and by default only hands the item to setData.
 */
public abstract class ARecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public ARecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void setData(T t);

    public void bindData(T t, int position) {
        setData(t);
    }
}
