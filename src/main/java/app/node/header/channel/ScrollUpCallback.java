/*
 * Reports the refresh child as able to scroll up whenever the header state is anything but
 * EXPANDED, including null. This means pull-to-refresh can start only with the header fully open.
 */
package app.node.header.channel;

import android.view.View;

import com.youku.node.content.HeaderStateListener;
import com.youku.widget.YKSwipeRefreshLayout;

public class ScrollUpCallback implements YKSwipeRefreshLayout.OnChildScrollUpCallback {
    public final ChannelPageHolder owner;

    public ScrollUpCallback(ChannelPageHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean canChildScrollUp(androidx.swiperefreshlayout.widget.SwipeRefreshLayout parent, View child) {
        return owner.headerState != HeaderStateListener.State.EXPANDED;
    }
}
