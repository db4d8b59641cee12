/*
 * Base RecyclerView holder for CinemaA items. It keeps the root view plus the bound ComponentItem
 * and its BasicItemValue, which subclasses such as CinemaAViewHolder set when binding.
 */
package com.alibaba.vasecommon.petals.cinemaa.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;

public class BaseItemViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public ComponentItem data;
    public BasicItemValue itemValue;

    public BaseItemViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }
}
