package app.core.feed.kaleido.component.impl.gaiax;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.KaleidoscopeComponent;

/**
 * A component rendered from GaiaX (alvenia) templates: each item is drawn by the template its
 * render entry names.
 */
public class GaiaxComponent extends KaleidoscopeComponent {

    public GaiaxComponent(IContext pageContext, Node node) {
        super(pageContext, node);
    }
}
