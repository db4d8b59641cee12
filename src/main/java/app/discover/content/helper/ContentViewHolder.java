package app.discover.content.helper;

import app.discover.paging.PageChangeListener;

import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverContentView;

/**
 * The page-change listener of one discover content view: as a page starts to come into view while
 * dragging, it makes that page of the content view visible (see PageChangeListener.activatePage).
 */
public class ContentViewHolder extends PageChangeListener {

    public final YKDiscoverContentView contentView;

    public ContentViewHolder(YKDiscoverContentView contentView) {
        this.contentView = contentView;
    }
}
