package app.core.feed.kaleido.component.impl.special.rank;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.KaleidoscopeComponent;

/** A grid of several ranking lists ("alvenia_custom_multi_rank_grid" render). */
public class MultiRankGridComponent extends KaleidoscopeComponent {

    public MultiRankGridComponent(IContext pageContext, Node node) {
        super(pageContext, node);
    }
}
