/*
 * Supplies a presenter whose view is an image header node: buildView returns what createHolder
 * builds, a new node given a fragment creator made from this presenter's node parser.
 */
package app.home.tabs;

import app.node.page.NodePageController;
import app.channel.page.ChannelPageHost;
import app.channel.page.ChannelView;
import app.node.header.holder.ImageHeaderHolder;
import app.node.pageview.ImageHeaderPresenter;
import app.node.page.FragmentsCreator;
import app.discover.node.ImageHeaderNode;

//Image
public class ChannelTabNodeFactory extends ImageHeaderPresenter {

    public ChannelTabNodeFactory(ChannelPageHost pageHost) {
        super(pageHost);
    }

    @Override
    public ChannelView buildView(NodePageController pageController) {
        return createHolder(pageController);
    }

    @Override
    public ImageHeaderHolder createHolder(NodePageController pageController) {
        // A new node is made on every call, so calling buildView twice yields two separate
        // holders.
        ImageHeaderNode imageHeaderNode = new ImageHeaderNode(pageController);
        imageHeaderNode.fragmentFactory = new FragmentsCreator(getNodeParser());
        return imageHeaderNode;
    }

}
