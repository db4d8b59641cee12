/*
 * Reports the fixed type 12090 from getType, whatever node it was built from.
 */
package app.ralsara.drawer;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.KaleidoscopeComponent;

public class FixedTypeComponent extends KaleidoscopeComponent {

    public FixedTypeComponent(IContext pageContext, Node node) {
        super(pageContext, node);
    }

    @Override
    public int getType() {
        return 12090;
    }
}
