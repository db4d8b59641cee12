/*
 * Base RecyclerView holder for child rows. Subclasses render a position and its item in bind, and
 * the holder carries the presenter, service and current data for them.
 */
package com.alibaba.vase.v2.petals.child.brick;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.view.IService;
import com.youku.phone.child.vase.base.CPresenter;

public abstract class ChildVh<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    public CPresenter presenter;
    public IService service;
    public T data;

    public ChildVh(View itemView) {
        super(itemView);
    }

    public abstract void bind(int pos, T data);

    /**
     * Does nothing unless a subclass overrides it.
     */
    @Override
    public void onClick(View v) {
    }

}
