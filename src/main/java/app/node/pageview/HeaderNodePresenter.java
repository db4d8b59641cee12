package app.node.pageview;

import app.channel.page.ChannelPageHost;
import app.channel.page.ChannelView;
import app.node.header.holder.HeaderHolder;
import app.node.header.holder.TabHolderBase;
import app.node.page.NodePageController;

/**
 * Node page presenter with a collapsing header above the tabs. The page view (createPresenter) and
 * the tab controller (createTabController) are the same header holder unless a subclass makes
 * them apart.
 */
public class HeaderNodePresenter extends BasePageView {

    /** The holder of the header and its tabs. */
    public TabHolderBase headerHolder;

    /** The page view when it is a header holder: the header fragment is handed to it as well. */
    public HeaderHolder headerStub;

    public HeaderNodePresenter(ChannelPageHost pageContainer) {
        super(pageContainer);
        headerHolder = createTabController(pageContainer == null ? null : pageContainer.getContentViewDelegate());
        if (headerHolder != null) {
            headerHolder.pageData = this;
        }
        headerStub = holder instanceof HeaderHolder ? (HeaderHolder) holder : null;
    }

    @Override
    public ChannelView buildView(NodePageController pageController) {
        return createPresenter(pageController);
    }

    /** The page view. */
    public ChannelView createPresenter(NodePageController pageController) {
        return createHolder(pageController);
    }

    /** The tab controller: the page view itself when that is a header holder. */
    public HeaderHolder createTabController(NodePageController pageController) {
        if (holder instanceof HeaderHolder) {
            return (HeaderHolder) holder;
        }
        TabHolderBase created = createHolder(pageController);
        return created instanceof HeaderHolder ? (HeaderHolder) created : null;
    }

    /** The page's holder: a header holder here; image-header pages make an image holder instead. */
    public TabHolderBase createHolder(NodePageController pageController) {
        return new HeaderHolder(pageController);
    }
}
