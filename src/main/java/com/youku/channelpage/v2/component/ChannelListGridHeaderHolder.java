package com.youku.channelpage.v2.component;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;

/**
 * Section header row of the channel grid: a title, a hint shown when the section is empty and a
 * divider above. The adapter binds it.
 */
public class ChannelListGridHeaderHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView hintView;
    public View dividerView;

    public ChannelListGridHeaderHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.channel_list_grid_header_title);
        this.hintView = (TextView) view.findViewById(R.id.channel_list_grid_header_hint);
        this.dividerView = view.findViewById(R.id.channel_list_grid_header_divider);
    }
}
