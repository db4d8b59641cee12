package app.base.channel.grid.page.listener;

import android.view.View;

import com.youku.channelpage.v2.page.activity.ChannelListGridActivity;

/**
 * The seat above the grid (beside the title) takes the list back to its top, where the selected
 * channels are. Ignored while a tile is dragged.
 */
public class ChannelSeatClickListener implements View.OnClickListener {
    public final ChannelListGridActivity activity;

    public ChannelSeatClickListener(ChannelListGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isDragBlocked() || activity.recyclerView == null) {
            return;
        }
        activity.recyclerView.smoothScrollToPosition(0);
    }
}
