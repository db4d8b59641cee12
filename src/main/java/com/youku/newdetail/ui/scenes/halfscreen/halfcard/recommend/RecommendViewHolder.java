package com.youku.newdetail.ui.scenes.halfscreen.halfcard.recommend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.detail.cms.card.common.util.RecommendItemBinder;

/**
 * A row of the recommend card: its views and the adapter's click listener on the row.
 */
public class RecommendViewHolder extends RecyclerView.ViewHolder {
    public final RecommendItemBinder binder;

    public RecommendViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        this.binder = new RecommendItemBinder(itemView);
        itemView.setOnClickListener(clickListener);
    }
}
