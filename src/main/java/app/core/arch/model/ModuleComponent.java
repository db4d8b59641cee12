package app.core.arch.model;

import java.util.List;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.IContext;

/**
 * A component of the page tree: a run of items inside a module, shown by one adapter.
 */
public interface ModuleComponent<VALUE extends ComponentValue> {

    VALUE getProperty();

    IContext getPageContext();

    IModule getModule();

    Coordinate getCoordinate();

    int getType();

    List<ComponentItem> getItems();

    int getChildCount();

    void removeItem(ComponentItem item, boolean notify);

    VBaseAdapter getAdapter();

    VBaseAdapter getInnerAdapter();
}
