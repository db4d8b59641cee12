/*
 * Installs a ChannelFragmentFactory, built on the inherited fragmentManager field, as the
 * inherited fragmentsCreator once the base constructor has run.
 */
package channel.pager;

import com.app.feed.channel.ChannelFragmentFactory;
import com.app.node.page.NodePagerAdapter;

import androidx.fragment.app.FragmentManager;

public class ChannelPagerAdapter extends NodePagerAdapter {
    public ChannelPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentsCreator = new ChannelFragmentFactory(fragmentManager);
    }
}
