package com.youku.starchat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;

import app.home.comment.DlnaUtils;

/**
 * A row of the comment filter tabs (yk_comment_filter_item), bound by DlnaUtils. A click makes its
 * tab the only selected one and rebinds the row.
 */
public class TabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final DlnaUtils adapter;
    public final TextView textView;
    public TabData tabData;

    public TabViewHolder(View itemView, DlnaUtils adapter) {
        super(itemView);
        this.adapter = adapter;
        this.textView = (TextView) itemView.findViewById(R.id.comment_filter_text);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (tabData == null || tabData.selected || adapter.tabs == null) {
            return;
        }
        for (TabData tab : adapter.tabs) {
            tab.selected = tab == tabData;
        }
        adapter.notifyDataSetChanged();
    }
}
