package com.youku.newdetail.cms.card.newfunction;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A cell of the detail page's function area ("功能位": function entries and banner ads); merged
 * tells whether the cell sits in the merged (single-row) style.
 */
public class NFBaseHolder extends RecyclerView.ViewHolder {
    public final boolean merged;

    public NFBaseHolder(View itemView, boolean merged) {
        super(itemView);
        this.merged = merged;
    }
}
