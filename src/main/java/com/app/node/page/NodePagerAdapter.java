package com.app.node.page;

import androidx.fragment.app.FragmentManager;

import com.youku.basic.pom.property.Channel;

import java.util.List;

/**
 * The channel pager adapter (app.node.page.ChannelPagerAdapter) for subclasses that need its
 * fragment manager and the channel list last set, as the list object the caller passed (null
 * until the first setDataset).
 */
public class NodePagerAdapter extends app.node.page.ChannelPagerAdapter {
    public final FragmentManager fragmentManager;
    public List<Channel> dataset;

    public NodePagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @Override
    public void setDataset(List<Channel> dataset) {
        this.dataset = dataset;
        super.setDataset(dataset);
    }
}
