package com.youku.arch.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.DefaultViewHolder;

/**
 * Adapter of a plain list of items: the view type of an item is its type, and each type is shown
 * with the layout and holder class registered for it (a {@link DefaultViewHolder} when none is).
 */
public class ListDefaultAdapter<T> extends VBaseAdapter<T, VBaseHolder> {
    public ListDefaultAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        int index = position + mRenderStart;
        if (mData != null && index >= 0 && index < mData.size() && mData.get(index) instanceof ComponentItem) {
            return ((ComponentItem) mData.get(index)).getType();
        }
        return 0;
    }

    @Override
    public VBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = mLayoutResIds.get(viewType);
        View view = layoutResId != 0
                ? LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false)
                : new FrameLayout(parent.getContext());
        Class<? extends VBaseHolder> holderClass = mHolderClasses.get(viewType);
        if (holderClass != null) {
            try {
                return holderClass.getConstructor(View.class).newInstance(view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create holder " + holderClass.getName(), e);
            }
        }
        return new DefaultViewHolder(view);
    }
}
