/*
 * An episode card holder that adds nothing to AudioAnthologyHolder and passes construction
 * straight to it.
 */
package com.youku.newdetail.cms.card.anthology.viewholder;

import android.view.View;

import app.anthology.tab.AnthologyAdapter;

/**
  *  选集小卡片，逻辑与AudioAnthologyHolder一致
 */
public class TextSelectAntholoHolder extends AudioAnthologyHolder {

    public TextSelectAntholoHolder(AnthologyAdapter adapter, View itemView) {
        super(adapter, itemView);
    }
}
