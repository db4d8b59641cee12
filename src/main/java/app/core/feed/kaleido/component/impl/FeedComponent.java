package app.core.feed.kaleido.component.impl;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.KaleidoscopeComponent;

/**
 * A component of the information feed (a feed component type): a kaleidoscope component whose
 * items are feed cards, shown by the page's adapter for their types.
 */
public class FeedComponent extends KaleidoscopeComponent {

    public FeedComponent(IContext pageContext, Node node) {
        super(pageContext, node);
    }
}
