package app.core.arch.model;

import java.util.List;
import java.util.Map;

import app.core.arch.item.ComponentItem;
import app.core.arch.page.PageHost;
import app.media.arch.child.ChildEvent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.media.arch.event.EventHandler;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Render;

/**
 * A component of the page tree: a run of items inside a module, shown by one adapter.
 */
public interface ModuleComponent<VALUE extends ComponentValue> extends ChildEvent, EventHandler {

    VALUE getProperty();

    IContext getPageContext();

    IModule getModule();

    Coordinate getCoordinate();

    int getType();

    List<ComponentItem> getItems();

    int getChildCount();

    void removeItem(ComponentItem item);

    void removeItem(ComponentItem item, boolean notify);

    VBaseAdapter getAdapter();

    VBaseAdapter getInnerAdapter();

    void initProperties(Node node);

    void createItems();

    /** Creates an item for each of these child nodes and appends it. */
    void createItems(List<Node> nodes);

    /** Builds one item from a child node with the item creator registered for its type. */
    ComponentItem createItem(ModuleCreateInfo<Node> createInfo) throws Exception;

    /** Drops all items; the caller notifies the adapter. */
    void clearItems();

    /** Whether another page of items can be loaded. */
    boolean hasNext();

    String getRawJson();

    Render getRender();

    /** Position of the component's first row in the page's list, or -1 when it is not shown. */
    int getPosInRenderList();

    void addItem(int index, ComponentItem item);

    void addItem(int index, ComponentItem item, boolean notify);

    /** Adds item at index without redrawing, then runs onAdded, which finishes the insertion. */
    default void addItem(int index, ComponentItem item, Runnable onAdded) {
        addItem(index, item, false);
        if (onAdded != null) {
            onAdded.run();
        }
    }

    void updateItems(List<ComponentItem> items);

    void updateChildIndex();

    boolean diff(ModuleComponent other);

    boolean onMessage(String type, Map<String, Object> params);

    void setEventHandler(EventHandler handler);

    void setModule(IModule module);

    PageHost getContainer();

    int getIndex();

    void applyStyle(String style);

    void onAdd();

    void onRemove();

    boolean loadMore();

    /** The single item an outer adapter shows in place of the component's items, or null. */
    ComponentItem getVirtualItem();

    void setVirtualItem(ComponentItem item);
}
