package com.youku.newdetail.cms.card.anthology.viewholder;

import android.view.View;

import app.anthology.tab.AnthologyAdapter;

/**
 * An episode of a manually numbered list (item type 10115): shown as a number cell like the
 * simple list's, with the item's own label (e.g. "上", "下") as its text.
 */
public class NumManualViewHolder extends SimpleAnthologyHolder {

    public NumManualViewHolder(AnthologyAdapter adapter, View itemView) {
        super(adapter, itemView);
    }
}
