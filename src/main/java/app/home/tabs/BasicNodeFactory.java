/*
 * Supplies a page presenter whose view is a tab header holder: buildView hands back what
 * createHolder builds, a new holder given a fragment creator made from this presenter's node
 * parser.
 */
package app.home.tabs;

import app.node.page.NodePageController;
import app.channel.page.ChannelPageHost;
import app.channel.page.ChannelView;
import app.node.header.holder.HeaderHolder;
import app.node.header.holder.TabHeaderHolder;
import app.node.pageview.HeaderNodePresenter;
import app.node.page.FragmentsCreator;

public class BasicNodeFactory extends HeaderNodePresenter {

    public BasicNodeFactory(ChannelPageHost pageHost) {
        super(pageHost);
    }

    @Override
    public ChannelView buildView(NodePageController pageController) {
        return createHolder(pageController);
    }

    @Override
    public HeaderHolder createHolder(NodePageController pageController) {
        // Each call creates a fresh holder and fragment creator, so two buildView calls give two
        // separate views.
        TabHeaderHolder holder = new TabHeaderHolder(pageController);
        holder.fragmentFactory = new FragmentsCreator(getNodeParser());
        return holder;
    }

}
