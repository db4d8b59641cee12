package app.base.channel.grid.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid of the channel list page. Scrolling can be switched off while a channel tile flies to its
 * new place, so the target position stays where the animation ends.
 */
public class ChannelGridLayoutManager extends GridLayoutManager {
    public boolean scrollEnabled = true;

    public ChannelGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
