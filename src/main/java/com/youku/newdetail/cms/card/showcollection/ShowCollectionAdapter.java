package com.youku.newdetail.cms.card.showcollection;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.core.arch.item.ComponentItem;
import app.core.detail.cms.card.common.listener.ItemClickListener;

import com.hihonor.youku.video.R;

/**
 * The shows of the show collection card, one ShowCollectionItemViewHolder (show_collection_item_ly)
 * each; taps go to itemClickListener.
 */
public class ShowCollectionAdapter extends RecyclerView.Adapter<ShowCollectionItemViewHolder> {
    public List<ComponentItem> items;
    public ItemClickListener itemClickListener;

    @Override
    public ShowCollectionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShowCollectionItemViewHolder holder = new ShowCollectionItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.show_collection_item_ly, parent, false));
        holder.itemClickListener = itemClickListener;
        return holder;
    }

    @Override
    public void onBindViewHolder(ShowCollectionItemViewHolder holder, int position) {
        holder.itemClickListener = itemClickListener;
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
