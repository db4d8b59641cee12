package app.core.feed.kaleido.component.impl.special.rank.primary;

import app.core.feed.kaleido.component.impl.special.rank.MultiRankGridComponent;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

/** The multi-rank grid of node type 31001, the page's primary ranking grid. */
public class PrimaryMultiRankGridComponent extends MultiRankGridComponent {

    public PrimaryMultiRankGridComponent(IContext pageContext, Node node) {
        super(pageContext, node);
    }
}
