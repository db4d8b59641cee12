package app.core.arch.fragment;

import com.youku.arch.v2.page.GenericFragment;

/**
 * A page fragment that can show its content as an endless feed. Request builders and loaders ask
 * isFeed() to page the feed and to carry the first module's session and bizContext.
 */
public abstract class FeedFragment extends GenericFragment {

    /** True while the page shows its content as a feed. */
    public abstract boolean isFeed();
}
