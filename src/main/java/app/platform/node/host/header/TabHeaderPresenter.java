package app.platform.node.host.header;

import app.channel.page.ChannelPageHost;
import app.node.header.holder.HeaderHolder;
import app.node.header.holder.TabHeaderHolder;
import app.node.page.NodePageController;
import app.node.pageview.HeaderNodePresenter;

/**
 * Node page presenter with a collapsing header whose tab strip is part of the header.
 */
public class TabHeaderPresenter extends HeaderNodePresenter {

    public TabHeaderPresenter(ChannelPageHost host) {
        super(host);
    }

    @Override
    public HeaderHolder createHolder(NodePageController pageController) {
        return new TabHeaderHolder(pageController);
    }
}
