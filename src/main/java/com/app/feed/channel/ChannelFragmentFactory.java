package com.app.feed.channel;

import androidx.fragment.app.FragmentManager;

import app.node.page.FragmentsCreator;

/**
 * Creates the fragments of a channel pager (as FragmentsCreator does, without a node parser) for
 * the pager's fragment manager.
 */
public class ChannelFragmentFactory extends FragmentsCreator {
    public final FragmentManager fragmentManager;

    public ChannelFragmentFactory(FragmentManager fragmentManager) {
        super(null);
        this.fragmentManager = fragmentManager;
    }
}
