/*
 * Base RecyclerView holder for the items of the rank list. Holders keep the bound item in the
 * public data field, and owners set the callback, style visitor, action and style config fields
 * directly. Subclasses override bindData to draw the item.
 */
package com.alibaba.vase.v2.petals.multitabrank.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.style.StyleVisitor;

public abstract class BaseItemViewHolder extends RecyclerView.ViewHolder {
    public ItemCallback callback;
    public StyleVisitor styleVisitor;
    public BasicItemValue data;
    public Action action;
    public ComponentItem styleConfig;


    public BaseItemViewHolder(View view) {
        super(view);
    }

    /**
     * The default binding only stores the item; position and item count are ignored here.
     */
    public void bindData(BasicItemValue itemValue, int position, int items) {
        this.data = itemValue;
    }

    public interface ItemCallback {
    }

}
