/*
 * Builds the tab fragments for a list of Channel entries. createFragment looks up the channel for
 * a position and hands it to a FragmentsCreator. It then injects the player factory and, once, a
 * preloaded Node. setPendingNode must run before the fragment at that position is created for the
 * node to be reused. setNodeParser forwards the parser to the creator, so fragments created after
 * that call receive its values.
 */
package app.node.page;

import androidx.fragment.app.Fragment;

import app.channel.page.ChannelPageHost;
import feed.playback.controller.FactoryHolder;
import feed.playback.controller.FeedPlayerDelegate;
import feed.playback.controller.PlayerHolder2;
import app.fragment.request.FragmentRequestBuilder;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.basic.pom.property.Channel;
import com.youku.node.app.NodeFragment;

import node.page.support.NodeUriParams;

/**
 * Channel页面的Fragment适配器
 */
public class ChannelPagerAdapter extends FragmentRequestBuilder<Channel> {
    public FragmentsCreator fragmentsCreator;
    public Node pendingNode;
    public int selectedPosition;
    public Node pendingHeaderNode;

    public PlayerHolder2.Factory<FeedPlayerDelegate> playerFactory;
    public NodeUriParams nodeParser;

    public ChannelPagerAdapter(androidx.fragment.app.FragmentManager fm) {
        super(fm);
        // The nodeParser field is not yet assigned at this point, so this creator starts without a
        // parser until setNodeParser is called.
        fragmentsCreator = new FragmentsCreator(nodeParser);
    }

    public ChannelPagerAdapter(GenericActivity activity, androidx.fragment.app.FragmentManager fm) {
        super(fm);
        fragmentsCreator = new FragmentsCreator(nodeParser);
    }

    public ChannelPagerAdapter(ChannelPageHost pageHost) {
        super(pageHost.getSupportFragmentManager());
        pageHost.getGenericActivity();
        // Shares the host's creator instead of making a new one, so fragments get whatever parser
        // the host's creator holds.
        fragmentsCreator = pageHost.getFragmentsCreator();
    }

    @Override
    public Fragment createFragment(int position) {
        final Channel channel = getData(position);

        Fragment fragment = fragmentsCreator.createFragment(channel, position);

        if (playerFactory != null && fragment instanceof FactoryHolder) {
            ((FactoryHolder) fragment).setOneFeedPlayerFactory(playerFactory);
        }

        // 指定位置的Fragment直接使用已有的Node，只使用一次
        if (pendingNode != null && selectedPosition == position && fragment instanceof NodeFragment) {
            NodeFragment nodeFragment = (NodeFragment) fragment;
            nodeFragment.setInitNode(pendingNode);
            nodeFragment.setInitHeaderNode(pendingHeaderNode);
            // Clearing makes the reuse one-shot: if this position's fragment is recreated later,
            // it gets no init node and loads by itself. pendingHeaderNode stays set but is only
            // read while pendingNode is non-null.
            pendingNode = null;
        }

        return fragment;
    }


    public void setPendingNode(Node pendingNode, int position) {
        this.pendingNode = pendingNode;
        this.selectedPosition = position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        final Channel channel = getData(position);

        if (null != channel) {
            return channel.title;
        } else {
            return super.getPageTitle(position);
        }
    }

    /**
     * 设置Node解析器
     *
     * @param nodeParser
     */
    public void setNodeParser(NodeUriParams nodeParser) {
        this.nodeParser = nodeParser;
        if (fragmentsCreator != null) {
            fragmentsCreator.setNodeParser(nodeParser);
        }
    }
}
