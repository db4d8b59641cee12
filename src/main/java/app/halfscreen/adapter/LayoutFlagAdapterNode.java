/*
 * Component that builds its adapter as the base class does. When the adapter's layout helper is a
 * FlagLayoutHelper, it sets flagEnabled on before returning the adapter; a null adapter or any
 * other helper is returned unchanged.
 */
package app.halfscreen.adapter;

import app.core.arch.layout.FlagLayoutHelper;
import com.youku.arch.v2.core.component.GenericComponent;

import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

public class LayoutFlagAdapterNode extends GenericComponent {
    public LayoutFlagAdapterNode(IContext context, Node node) {
        super(context, node);
    }

    @Override
    public VBaseAdapter createAdapter() {
        VBaseAdapter adapter = super.createAdapter();
        if (adapter != null && adapter.getLayoutHelper() instanceof FlagLayoutHelper) {
            ((FlagLayoutHelper) adapter.getLayoutHelper()).flagEnabled = true;
        }
        return adapter;
    }
}
