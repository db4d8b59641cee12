/*
 * Holds one tab cell of a RecyclerView, caching its text view, which is looked up by id when the
 * holder is built.
 */
package com.youku.newdetail.cms.card.anthology;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;

public class TabHolder extends RecyclerView.ViewHolder {
    public TextView tabText;

    public TabHolder(View view) {
        super(view);
        tabText = view.findViewById(R.id.tab_text_view_id);
    }
}
