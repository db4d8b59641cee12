package app.platform.zalnorix.base.page.container;

import java.util.ArrayList;
import java.util.List;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ModelValue;
import com.youku.arch.v2.core.PageContainer;

/**
 * A page whose items are read from its child adapters rather than from its modules: childItems
 * holds the items of every child adapter, in adapter order.
 */
public class ChildAdapterContainer<VALUE extends ModelValue> extends PageContainer<VALUE> {

    public final List<ComponentItem> childItems = new ArrayList<>();

    public ChildAdapterContainer(IContext pageContext) {
        super(pageContext);
    }

    /** Refills childItems with the items of the given adapters. */
    public void updateChildItems(List adapters) {
        childItems.clear();
        for (Object adapter : adapters) {
            List data = adapter instanceof VBaseAdapter ? ((VBaseAdapter) adapter).getData() : null;
            if (data == null) {
                continue;
            }
            for (Object item : data) {
                if (item instanceof ComponentItem) {
                    childItems.add((ComponentItem) item);
                }
            }
        }
    }
}
