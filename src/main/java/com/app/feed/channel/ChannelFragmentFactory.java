package com.app.feed.channel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.node.page.FragmentsCreator;

import com.youku.shortvideo.landingpage.page.DynamicFragment;

/**
 * Creates the fragments of a channel pager (as FragmentsCreator does, without a node parser) for
 * the pager's fragment manager; a node tab gets a DynamicFragment, the ChannelFragment that the
 * pager keeps, refreshes or drops by its channel when the tabs are bound again.
 */
public class ChannelFragmentFactory extends FragmentsCreator {
    public final FragmentManager fragmentManager;

    public ChannelFragmentFactory(FragmentManager fragmentManager) {
        super(null);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Fragment createDefaultFragment() {
        return new DynamicFragment();
    }
}
