package app.core.node.component;

import app.filter.loader.StaggeredLoadMoreLoader;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.GenericComponent;
import com.youku.arch.v2.pom.BasicComponentValue;

/**
 * A staggered (two-column) feed component that pages by itself: its StaggeredLoadMoreLoader asks
 * for the next page and appends each answer item to it as a new child.
 */
public class StaggeredComponent extends GenericComponent<BasicComponentValue> {
    public final StaggeredLoadMoreLoader loader;

    public StaggeredComponent(IContext pageContext, Node node) {
        super(pageContext, node);
        loader = new StaggeredLoadMoreLoader(this);
    }

    @Override
    public boolean hasNext() {
        return loader.hasNextPage();
    }

    /** Starts loading the next page unless one is loading or all are loaded; true when one started. */
    @Override
    public boolean loadMore() {
        if (loader.isLoading() || !loader.hasNextPage()) {
            return false;
        }
        loader.loadNextPage();
        return true;
    }
}
