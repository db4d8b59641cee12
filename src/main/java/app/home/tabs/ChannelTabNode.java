/*
 * Presents a tab strip over a pager of channel fragments. createHolder builds the tab node with a
 * fragment creator from the node parser. setChannels binds the channel list into the pager adapter
 * the holder already has and, only when binding reports success, posts the page selection to the
 * UI handler so it runs after binding returns. When the adapter caches fragments and responsive
 * mode is supported, selecting a page shows only the added channel fragments next to the selected
 * one and hides the rest.
 */
package app.home.tabs;

import androidx.fragment.app.Fragment;

import app.node.page.ChannelPagerAdapter;
import app.node.page.NodePageController;
import app.channel.page.ChannelPageHost;
import app.channel.page.ChannelView;
import app.home.base.page.config.PageConfig;
import app.node.header.holder.ImageHeaderHolder;
import app.home.base.page.presenter.NodePresenter;
import com.app.feed.channel.ChannelFragment;
import app.node.page.FragmentsCreator;
import channel.pager.FragmentCacheAdapter;
import app.discover.node.DiscoverTabNode;
import app.fragment.request.FragmentRequestBuilder;
import app.pip.state.ResponsiveIntelligence;

import com.youku.arch.v2.core.Node;
import com.youku.basic.pom.property.Channel;

import java.util.List;

//tab + pager
public class ChannelTabNode extends NodePresenter {

    public ChannelTabNode(ChannelPageHost pageHost) {
        super(pageHost);
    }

    @Override
    public ChannelView buildView(NodePageController pageController) {
        return createHolder(pageController);
    }

    @Override
    public ImageHeaderHolder createHolder(NodePageController pageController) {
        DiscoverTabNode tabNode = new DiscoverTabNode(pageController);
        tabNode.fragmentFactory = new FragmentsCreator(getNodeParser());
        return tabNode;
    }

    @Override
    public void setChannels(List channels, final int index, Node parent) {
        // The selection runs only when bindChannels returns true, and is posted so it happens
        // after the adapter and tabs have been updated.
        if (bindChannels(channels, index, parent)) {
            pageHost.getGenericActivity().getActivityContext().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    onPageSelected(index);
                }
            });
        }
    }

    /**
     * 选中页面回调
     */
    @Override
    public void onPageSelected(final int position) {
        super.onPageSelected(position);
        if(pagerAdapter instanceof FragmentCacheAdapter && ResponsiveIntelligence.isResponsiveSupported()){
            pagerAdapter.forEachFragment(new FragmentRequestBuilder.FragmentConsumer() {
                @Override
                public void accept(Fragment fragment, int index) {
                    // Only the selected page and its direct neighbours stay visible: with position
                    // 3, indices 2, 3 and 4 have a distance under 2, while 1 and 5 are hidden.
                    if(fragment instanceof ChannelFragment && fragment.isAdded()){
                        ((ChannelFragment)fragment).setRootVisible(Math.abs(index - position) < 2);
                    }
                }
            });
        }
    }

    @Override
    public boolean bindChannels(List<Channel> channels, int index, Node node) {
        ImageHeaderHolder holder = (ImageHeaderHolder) this.holder;
        // The direct path needs a holder whose pager already has an adapter; otherwise the
        // parent's binding is used. The dataset is set and notified before setCurrentItem so the
        // index exists in the adapter, and the jump is made without animation.
        if (holder != null && holder.viewPager != null && holder.viewPager.getAdapter() != null) {
            pagerAdapter = (ChannelPagerAdapter) holder.viewPager.getAdapter();
            pagerAdapter.setPendingNode(node, index);
            pagerAdapter.setDataset(channels);
            pagerAdapter.notifyDataSetChanged();
            if(holder.viewPager != null)
                holder.viewPager.setCurrentItem(index, false);
            // Tab alignment is passed as null when the page config has no tab config.
            holder.bindTabs(channels, index, ((PageConfig) pageConfig).getNode(),
                    (((PageConfig) pageConfig).getTabConfig() != null) ? ((PageConfig) pageConfig).getTabConfig().tabAlignment : null);
            holder.applyStyleBackground(((PageConfig) pageConfig).getStyle());
            return true;
        } else
            return super.bindChannels(channels, index, node);
    }
}
