package app.feature.child.guide.scroll;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A scroll listener a child channel guide (hanging corner, horn) puts on the page's list; each
 * names itself, so the page can tell its guides' listeners apart.
 */
public abstract class ScrollListenerBase extends RecyclerView.OnScrollListener {

    public abstract String getName();
}
