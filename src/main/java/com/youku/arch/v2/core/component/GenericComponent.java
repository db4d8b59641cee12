package com.youku.arch.v2.core.component;

import app.media.arch.core.create.ModuleCreateInfo;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.Coordinate;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.core.arch.RequestBuilder;
import app.media.arch.event.EventHandler;
import arch.monitor.ArchAdapters;
import cms.callback.ResponseListener;

import com.youku.arch.io.IRequest;
import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Render;
import com.youku.arch.v2.core.parser.ComponentParser;
import com.youku.arch.v2.creator.ItemCreator;
import com.youku.arch.v2.parser.component.BasicComponentParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A component of a module: built from a component node, it parses its property and render config,
 * creates one item per child node through the item creators of the page's config, and shows them
 * through its adapter. Messages go to its items until one handles them.
 */
public class GenericComponent<VALUE extends ComponentValue> implements ModuleComponent<VALUE> {
    protected final IContext mPageContext;
    protected Node mNode;
    protected VALUE mProperty;
    protected Render mRender;
    protected ComponentParser mParser;
    protected IModule mModule;
    protected VBaseAdapter mAdapter;
    protected VBaseAdapter mInnerAdapter;
    protected final List<ComponentItem> mItems = Collections.synchronizedList(new ArrayList<ComponentItem>());
    protected int mType;
    protected int mIndex = -1;
    protected ComponentItem mVirtualItem;
    protected EventHandler mEventHandler;
    /** Builds the requests the component sends for its own data. */
    protected RequestBuilder mRequestBuilder;

    /** A component without a node yet; initProperties gives it one. */
    public GenericComponent(IContext pageContext) {
        this(pageContext, null);
    }

    public GenericComponent(IContext pageContext, Node node) {
        this.mPageContext = pageContext;
        if (node != null) {
            this.mNode = node;
            this.mType = node.getType();
        }
    }

    /** The parser initProperties uses instead of the one registered for the component's type. */
    public void setParser(ComponentParser parser) {
        this.mParser = parser;
    }

    /** Parses the node with the parser registered for components (or the basic one). */
    @SuppressWarnings("unchecked")
    public void initProperties(Node node) {
        this.mNode = node;
        setType(node.getType());
        if (mParser == null && mPageContext != null && mPageContext.getConfigManager() != null) {
            Object parser = mPageContext.getConfigManager().getParserConfig(2).parsers.get(node.getType());
            if (parser == null) {
                parser = mPageContext.getConfigManager().getParserConfig(2).parsers.get(0);
            }
            if (parser instanceof ComponentParser) {
                mParser = (ComponentParser) parser;
            }
        }
        if (mParser == null) {
            mParser = new BasicComponentParser();
        }
        mProperty = (VALUE) mParser.parseElement(node);
        mRender = mParser.parseConfig(node);
    }

    /** Creates an item for each child node with the item creator registered for its type. */
    @SuppressWarnings("unchecked")
    public void createItems() {
        if (mNode == null || mNode.getChildren() == null) {
            return;
        }
        createItems(mNode.getChildren());
    }

    /** Creates an item for each of the given nodes with the item creator registered for its type. */
    @SuppressWarnings("unchecked")
    public void createItems(List<Node> nodes) {
        if (nodes == null) {
            return;
        }
        for (Node child : nodes) {
            ICreator<ComponentItem, Node> creator = itemCreator(child.getType());
            if (creator == null) {
                continue;
            }
            ModuleCreateInfo<Node> info = new ModuleCreateInfo<>(mPageContext);
            info.type = child.getType();
            info.node = child;
            ComponentItem item = creator.create(info);
            if (item != null) {
                item.initProperties(child);
                addItem(mItems.size(), item, false);
            }
        }
    }

    /** Builds one item from a child node with the item creator registered for its type. */
    public ComponentItem createItem(ModuleCreateInfo<Node> createInfo) throws Exception {
        ICreator<ComponentItem, Node> creator = itemCreator(createInfo.type);
        if (creator == null) {
            throw new IllegalStateException("no item creator for type " + createInfo.type);
        }
        ComponentItem item = creator.create(createInfo);
        if (item != null) {
            item.initProperties(createInfo.node);
        }
        return item;
    }

    /** Drops all items; the caller notifies the adapter. */
    public void clearItems() {
        List<ComponentItem> removed;
        synchronized (mItems) {
            removed = new ArrayList<>(mItems);
            mItems.clear();
        }
        for (ComponentItem item : removed) {
            item.onRemove();
        }
    }

    /** Position of the component's first row in the page's list, or -1 when it is not shown. */
    public int getPosInRenderList() {
        PageHost container = getContainer();
        VBaseAdapter adapter = getAdapter();
        if (container == null || adapter == null) {
            return -1;
        }
        int position = 0;
        for (Object child : container.getChildAdapters()) {
            if (child == adapter) {
                return position;
            }
            position += ((VBaseAdapter) child).getItemCount();
        }
        return -1;
    }

    /** Whether the component's node says another page of items can be loaded. */
    public boolean hasNext() {
        return mNode != null && mNode.isMore();
    }

    @SuppressWarnings("unchecked")
    private ICreator<ComponentItem, Node> itemCreator(int type) {
        if (mPageContext == null || mPageContext.getConfigManager() == null) {
            return null;
        }
        Object creator = mPageContext.getConfigManager().getCreatorMap(3).creators.get(type);
        if (creator == null) {
            creator = mPageContext.getConfigManager().getCreatorMap(3).creators.get(0);
        }
        if (creator == null) {
            // As modules do for components: without a registered creator, the default item creator.
            creator = new ItemCreator();
        }
        return (ICreator<ComponentItem, Node>) creator;
    }

    /**
     * Builds the adapter showing this component's items with the page's adapter creator, from the
     * layout configured for the component type.
     */
    @SuppressWarnings("unchecked")
    public VBaseAdapter createAdapter() {
        ICreator creator = ArchAdapters.createCreator(mPageContext);
        if (creator == null) {
            return null;
        }
        ModuleCreateInfo<Map<String, Object>> info = new ModuleCreateInfo<>(mPageContext);
        info.type = getType();
        info.params = new HashMap<>();
        info.params.put("pageContext", mPageContext);
        info.params.put("data", mItems);
        return (VBaseAdapter) creator.create(info);
    }

    /** The adapter showing this component's items; created on first use. */
    @Override
    public VBaseAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = createAdapter();
        }
        return mAdapter;
    }

    public void setAdapter(VBaseAdapter adapter) {
        this.mAdapter = adapter;
    }

    /**
     * The adapter of the items inside the component's container (a list layout): the one set, else
     * the one the adapter creator gave the component's adapter.
     */
    @Override
    public VBaseAdapter getInnerAdapter() {
        return mInnerAdapter != null || mAdapter == null ? mInnerAdapter : mAdapter.getInnerAdapter();
    }

    public void setInnerAdapter(VBaseAdapter innerAdapter) {
        this.mInnerAdapter = innerAdapter;
    }

    public void addItem(int index, ComponentItem item) {
        addItem(index, item, true);
    }

    public void addItem(int index, ComponentItem item, boolean notify) {
        item.setComponent(this);
        int position;
        synchronized (mItems) {
            position = Math.max(0, Math.min(index, mItems.size()));
            mItems.add(position, item);
        }
        updateChildIndex();
        if (notify && mAdapter != null) {
            mAdapter.notifyItemInserted(position);
        }
    }

    /**
     * Inserts the item without telling the adapter; the listener hears whether it went in (a
     * failure leaves the items as they were).
     */
    public void addItem(int index, ComponentItem item, app.core.arch.listener.ChildChangeListener listener) {
        try {
            addItem(index, item, false);
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onFailure(new app.core.arch.event.ChildEvent(index, item));
            }
            return;
        }
        if (listener != null) {
            listener.onSuccess(new app.core.arch.event.ChildEvent(index, item));
        }
    }

    public void removeItem(ComponentItem item) {
        removeItem(item, true);
    }

    @Override
    public void removeItem(ComponentItem item, boolean notify) {
        int index;
        synchronized (mItems) {
            index = mItems.indexOf(item);
            if (index < 0) {
                return;
            }
            mItems.remove(index);
        }
        item.onRemove();
        updateChildIndex();
        if (notify && mAdapter != null) {
            mAdapter.notifyItemRemoved(index);
        }
    }

    /** Puts these items in place of the current ones and redraws them. */
    public void updateItems(List<ComponentItem> items) {
        synchronized (mItems) {
            mItems.clear();
            if (items != null) {
                for (ComponentItem item : items) {
                    item.setComponent(this);
                    mItems.add(item);
                }
            }
        }
        updateChildIndex();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** Renumbers the items after a change. */
    public void updateChildIndex() {
        synchronized (mItems) {
            for (int i = 0; i < mItems.size(); i++) {
                mItems.get(i).setIndex(i);
            }
        }
    }

    /** Whether this component shows different content than another; same type and data do not. */
    public boolean diff(ModuleComponent other) {
        if (other == null || other.getType() != getType()) {
            return true;
        }
        Node mine = mProperty;
        Object theirs = other.getProperty();
        return mine == null || !(theirs instanceof Node) || mine.getData() == null
                || !mine.getData().equals(((Node) theirs).getData());
    }

    /** The component's raw JSON as text, or null without a node. */
    public String getRawJson() {
        return mNode == null || mNode.getRawJson() == null ? null : mNode.getRawJson().toJSONString();
    }

    /** Passes a message to the event handler, then to the items, until one handles it. */
    public boolean onMessage(String type, Map<String, Object> params) {
        if (mEventHandler != null && mEventHandler.onMessage(type, params)) {
            return true;
        }
        synchronized (mItems) {
            for (ComponentItem item : mItems) {
                if (item != null && item.onMessage(type, params)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setEventHandler(EventHandler handler) {
        this.mEventHandler = handler;
    }

    /** The module's style changed: the items redraw, reading it from the page context. */
    public void applyStyle(String style) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** The component joined its module: so did its items. */
    public void onAdd() {
        synchronized (mItems) {
            for (ComponentItem item : mItems) {
                item.onAdd();
            }
        }
    }

    /** The component left its module: so do its items. */
    public void onRemove() {
        synchronized (mItems) {
            for (ComponentItem item : mItems) {
                item.onRemove();
            }
        }
    }

    /** Asks the last item to load its next page; true when a load was started. */
    public boolean loadMore() {
        ComponentItem last;
        synchronized (mItems) {
            last = mItems.isEmpty() ? null : mItems.get(mItems.size() - 1);
        }
        return last != null && last.loadMore();
    }

    public ComponentItem getVirtualItem() {
        return mVirtualItem;
    }

    public void setVirtualItem(ComponentItem item) {
        this.mVirtualItem = item;
    }

    public void setRequestBuilder(RequestBuilder requestBuilder) {
        this.mRequestBuilder = requestBuilder;
    }

    public RequestBuilder getRequestBuilder() {
        return mRequestBuilder;
    }

    /** The request for the component's own data, built with these extra parameters. */
    public IRequest createRequest(Map<String, Object> params) {
        return mRequestBuilder.build(params);
    }

    /** Sends a request through the module. */
    public void request(IRequest request, ResponseListener listener) {
        if (mModule != null) {
            mModule.request(request, listener);
        }
    }

    @Override
    public VALUE getProperty() {
        return mProperty;
    }

    @Override
    public IContext getPageContext() {
        return mPageContext;
    }

    @Override
    public IModule getModule() {
        return mModule;
    }

    public void setModule(IModule module) {
        this.mModule = module;
    }

    public PageHost getContainer() {
        return mModule == null ? null : mModule.getContainer();
    }

    @Override
    public Coordinate getCoordinate() {
        return new Coordinate(mModule == null ? -1 : mModule.getIndex(), getIndex(), -1);
    }

    @Override
    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public Render getRender() {
        return mRender;
    }

    @Override
    public List<ComponentItem> getItems() {
        return mItems;
    }

    @Override
    public int getChildCount() {
        return mItems.size();
    }
}
