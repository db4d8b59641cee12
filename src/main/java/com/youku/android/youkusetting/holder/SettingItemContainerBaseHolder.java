/*
 * Abstract holder for rows bound from a list of setting items rather than a single one; the
 * listener can be set directly or through setCallback.
 */
package com.youku.android.youkusetting.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import youku.settings.callback.SettingActionListener;

import com.youku.android.youkusetting.entity.SettingItem;

import java.util.List;

public abstract class SettingItemContainerBaseHolder extends RecyclerView.ViewHolder {
    public SettingActionListener callback;

    public SettingItemContainerBaseHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(List<SettingItem> itemList);

    public void setCallback(SettingActionListener callback) {
        this.callback = callback;
    }
}
