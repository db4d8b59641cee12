/*
 * Abstract holder for the "more" footer. bindData stores the item, runs the subclass's bindExtra
 * hook, and then installs the shared click listener.
 */
package com.alibaba.vase.v2.petals.multitabrank.holder;

import android.view.View;

import com.youku.arch.v2.pom.BasicItemValue;

public abstract class ChannelBaseMoreItemViewHolder extends BaseItemViewHolder {

    public MoreItemCallback callback2;

    /**
     * This stays -1 unless a caller assigns it. bindData's position argument goes only to the
     * listener and is not stored here.
     */
    public int position = -1;

    public ChannelBaseMoreItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindExtra();

    @Override
    public void bindData(BasicItemValue itemValue, int position, int items) {
        data = itemValue;
        bindExtra();
        // A new listener is made on each bind, so a recycled holder carries the latest position.
        itemView.setOnClickListener(new ChannelBaseMoreItemViewHolder$ItemClickListener(this, position));
    }

    public interface MoreItemCallback  {
    }
}
