/*
 * Generic RecyclerView row holder that keeps the bound object and its adapter position for
 * subclasses. bindData records the position first and then calls setData, which ignores null so
 * the previous item stays. Clicks do nothing here.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.view.View;

import app.core.message.action.ChatActionListener;

import com.youku.us.baseuikit.widget.recycleview.adapter.ARecyclerViewHolder;

public class BaseHolder extends ARecyclerViewHolder<Object> implements View.OnClickListener {

    public Context context;
    public int position;
    public Object item;
    public ChatActionListener listener;

    public BaseHolder(View view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void setData(Object t) {
        if (t == null) {
            return;
        }

        this.item = t;
    }

    @Override
    public void bindData(Object t, int position) {
        this.position = position;
        setData(t);
    }

    @Override
    public void onClick(View v) {

    }
}
