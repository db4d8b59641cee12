package app.base.channel.grid.page.listener;

import androidx.recyclerview.widget.GridLayoutManager;

import com.youku.channelpage.v2.page.activity.ChannelListGridActivity;

/**
 * Span sizes of the channel list grid: channel tiles (view type 3) take one column, the switch
 * header, group headers and the footer take the whole row.
 */
public class ChannelSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ChannelListGridActivity activity;

    public ChannelSpanSizeLookup(ChannelListGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        if (activity.adapter != null && activity.adapter.getItemViewType(position) == 3) {
            return 1;
        }
        return activity.layoutManager != null ? activity.layoutManager.getSpanCount() : 4;
    }
}
