package app.core.feed.kaleido.component.impl.grid;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.KaleidoscopeComponent;

/** A component whose GaiaX (alvenia) template items are laid out as a grid ("alvenia_grid" render). */
public class GaiaxGridComponent extends KaleidoscopeComponent {

    public GaiaxGridComponent(IContext pageContext, Node node) {
        super(pageContext, node);
    }
}
