package app.node.pageview;

import android.text.TextUtils;

import app.channel.page.ChannelPageHost;
import app.channel.page.ChannelView;
import app.node.header.holder.HeaderHolder;
import app.node.header.holder.ImageHeaderHolder;
import app.node.header.holder.TabHolderBase;
import app.node.page.NodePageController;

import com.youku.basic.pom.page.PageValue;

/**
 * Node page presenter whose header is an image behind the toolbar (and the tabs, when there are
 * several). The image holder is both the page view and the tab holder.
 */
public class ImageHeaderPresenter extends HeaderNodePresenter {

    public ImageHeaderPresenter(ChannelPageHost host) {
        super(host);
        if (holder instanceof TabHolderBase) {
            headerHolder = (TabHolderBase) holder;
        }
    }

    @Override
    public ChannelView createPresenter(NodePageController pageController) {
        return new ImageHeaderHolder(pageController);
    }

    /** No separate header holder: the image holder made by createPresenter takes its place. */
    @Override
    public HeaderHolder createTabController(NodePageController pageController) {
        return null;
    }

    /**
     * True when the page has no header background image: a separator line then sits under the
     * toolbar, and the tab strip keeps its own divider.
     */
    public boolean shouldHideDivider() {
        PageValue pageValue = getPageValue();
        return pageValue == null || TextUtils.isEmpty(pageValue.bgImg);
    }
}
