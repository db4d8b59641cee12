package app.base.channel.grid.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator of the channel list grid. A changed tile is rebound in place (no cross-fade), so
 * the edit-mode badges switch without flicker; adds, removes and moves animate as usual.
 */
public class ChannelItemAnimator extends DefaultItemAnimator {
    public ChannelItemAnimator() {
        setSupportsChangeAnimations(false);
    }

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        return true;
    }
}
