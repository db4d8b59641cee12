package com.alibaba.vase.v2.petals.discoverfocusfooter.presenter;

import com.youku.feed2.widget.discover.focusfooter.AuthorAreaView;

/**
 * The footer presenter's follow-button listener: the author row reaches the presenter through it
 * when it shows the follow button, to report the button's exposure.
 */
public class PresenterFollowListener implements AuthorAreaView.OnFollowShowListener {
    public final DiscoverFocusFooterPresenter presenter;

    public PresenterFollowListener(DiscoverFocusFooterPresenter presenter) {
        this.presenter = presenter;
    }
}
