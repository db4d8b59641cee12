package common.app.feed.module;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.module.GenericModule;

/**
 * The module of a feed whose cards play video in the list. The home page lets its scroll events
 * through while the list is idle, so its players keep starting and stopping as cards scroll.
 */
public class FeedPlayerModule extends GenericModule {

    public FeedPlayerModule(IContext pageContext, Node node) {
        super(pageContext, node);
    }
}
