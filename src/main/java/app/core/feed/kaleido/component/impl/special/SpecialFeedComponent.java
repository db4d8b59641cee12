package app.core.feed.kaleido.component.impl.special;

import app.core.feed.kaleido.component.impl.FeedComponent;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

/** A feed component of the special feed types (31800 to 31899). */
public class SpecialFeedComponent extends FeedComponent {

    public SpecialFeedComponent(IContext pageContext, Node node) {
        super(pageContext, node);
    }
}
