package com.youku.arch.v2.view;

import android.view.View;

import com.youku.arch.v2.adapter.VBaseHolder;

/**
 * Holder of a card list item.
 */
public class DefaultViewHolder<DATA> extends VBaseHolder<DATA> {
    public DefaultViewHolder(View itemView) {
        super(itemView);
    }
}
