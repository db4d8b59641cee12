package com.youku.onefeed.support;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.basic.delegate.BasicDelegate;

/**
 * Base of the feed page's delegates: keeps the fragment it serves as hostFragment and hears the
 * page's events once the container is set.
 */
public class FeedBaseDelegate extends BasicDelegate {

    public GenericFragment hostFragment;

    @Override
    public void setDelegatedContainer(GenericFragment container) {
        this.hostFragment = container;
        super.setDelegatedContainer(container);
    }
}
