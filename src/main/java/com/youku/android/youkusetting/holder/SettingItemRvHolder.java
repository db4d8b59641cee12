package com.youku.android.youkusetting.holder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.android.youkusetting.entity.SettingItem;

import youku.settings.adapter.HonorSettingItemAdapter;
import youku.settings.callback.SettingActionListener;

import java.util.List;

/**
 * A card of the settings page that lists its rows in a nested list, each row drawn by the styled
 * settings adapter.
 */
public class SettingItemRvHolder extends SettingItemContainerBaseHolder {
    public final RecyclerView recyclerView;
    public final HonorSettingItemAdapter adapter;

    public SettingItemRvHolder(View itemView, Activity activity) {
        super(itemView);
        this.recyclerView = (RecyclerView) itemView.findViewById(R.id.rv);
        this.adapter = new HonorSettingItemAdapter(activity);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // The rows scroll with the page, not inside the card.
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void bind(List<SettingItem> itemList) {
        this.adapter.items = itemList;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void setCallback(SettingActionListener callback) {
        super.setCallback(callback);
        this.adapter.listener = callback;
    }
}
