/*
 * Header-node presenter whose content view and tab controller are both new MultiTabView instances
 * built on the given delegate, so each call yields a separate view. On stop, it unregisters itself
 * from the activity's event bus if it is registered, and then runs the base class's stop logic.
 */
package node.tab.view;

import app.channel.page.ChannelPageHost;
import app.channel.page.ChannelView;
import app.node.header.holder.HeaderHolder;
import app.node.pageview.HeaderNodePresenter;
import app.node.page.NodePageController;

public class MultiTabPresenter extends HeaderNodePresenter {

    public MultiTabPresenter(ChannelPageHost host) {
        super(host);
    }

    @Override
    public ChannelView createPresenter(NodePageController contentViewDelegate) {
        return new MultiTabView(contentViewDelegate);
    }

    @Override
    public void onStop() {
        if (getActivity() != null && getActivity().getActivityContext().getEventBus().isRegistered(this)) {
            getActivity().getActivityContext().getEventBus().unregister(this);
        }
        super.onStop();
    }

    @Override
    public HeaderHolder createTabController(NodePageController contentViewDelegate) {
        return new MultiTabView(contentViewDelegate);
    }
}
