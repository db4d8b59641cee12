package channel.pager;

import com.app.feed.channel.ChannelFragmentFactory;
import com.app.node.page.NodePagerAdapter;

import e.k.a.f_2;

/**
 * Pager adapter whose fragments come from a ChannelFragmentFactory built on the inherited
 * fragmentManager.
 */
public class ChannelPagerAdapter extends NodePagerAdapter {
    public ChannelPagerAdapter(f_2 fm) {
        super(fm);
        fragmentsCreator = new ChannelFragmentFactory(fragmentManager);
    }
}
