package com.youku.channelpage.v2.component;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Trailing row of the channel grid; it only holds its view.
 */
public class ChannelListFooterHolder extends RecyclerView.ViewHolder {

    public ChannelListFooterHolder(View view) {
        super(view);
    }
}
