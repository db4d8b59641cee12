/*
 * Holds a module's ordered list of components, built from parsed nodes, and keeps that list in
 * step with the page's adapters. initProperties parses the module node into mProperty.
 * createComponents then washes the child nodes on the DOM thread and turns them into components,
 * optionally folding runs of PipConfig-supported components into one. Adds and removes run on the
 * DOM thread under the list's own monitor, mark child indexes dirty and tell ChildState. The
 * notifying variants then post adapter updates to the UI thread. Tab modules of type 15001 also
 * keep one entry per tab title: the first tab is built at once, and the others are built on the
 * first tabChanged message.
 */
package com.youku.arch.v2.core.module;

import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import app.config.provider.ConfigProvider;
import app.common.helpers.MiscUtils;
import app.media.arch.ChildState;
import app.core.arch.RequestBuilder;
import cms.callback.ResponseListener;
import app.media.arch.child.ChildChangeListener;
import app.media.arch.child.ChildIndexUpdater;
import app.core.arch.model.Coordinate;
import app.media.arch.core.AdapterFactory;
import app.media.arch.core.BaseAdapterFactory;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.media.arch.core.create.ModuleCreateInfo;
import app.zalnorix.refresh.ContentRefreshTask;
import app.zalnorix.refresh.ModuleRefreshInfo;
import arch.monitor.ArchAdapters;
import app.media.arch.core.loader.BaseModuleLoader;
import app.media.arch.core.wash.ModuleDataWasher;
import page.refresh.PageRefreshTask;
import app.media.arch.child.ChildEvent;
import app.media.arch.event.EventHandler;
import app.media.arch.io.RequestManager;
import app.page.callback.PageLoader;
import app.log3.ClassLoaderUtils;
import app.media.arch.util.Logger;
import app.core.debug.api.config.DebugConfig;
import app.media.pip.config.PipConfig;
import app.media.pip.strategy.PipStrategy;

import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.IParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认的Module实现，通过{@link IParser}解析出具体的属性
 */
public class GenericModule<I extends ModuleValue> implements IModule<I> {

    private static final String TAG = "ZalnoRix.GenericModule";

    public EventHandler mEventHandler;
    public int mType;
    /**
     * Parsed value of the module node, set by initProperties. getId dereferences it without a
     * check, so it must be parsed before getId is called.
     */
    public I mProperty;
    /**
     * Chosen once in initProperties and kept for later re-parses and for parsing sub-module nodes.
     */
    public IParser<Node, I> mModuleParser;
    public PageHost mContainer;
    public final IContext mPageContext;

    /**
     * Backing list of components. The add, remove, clear and getAdapters paths hold its monitor
     * while touching it.
     */
    public final List<ModuleComponent> mComponents;
    /**
     * Read-only view over mComponents that getComponents hands out, so callers see later changes
     * but cannot mutate the list.
     */
    public List<ModuleComponent> mUnmodifiableComponents;
    /**
     * Scratch list refilled on every getAdapters call and exposed only through
     * mUnmodifiableAdapters.
     */
    public List<VBaseAdapter> mAdapters;
    public List<VBaseAdapter> mUnmodifiableAdapters;

    public BaseAdapterFactory mAdapterFactory;
    public AdapterFactory<ModuleComponent, Node> mComponentFactory;

    public PageLoader mModuleLoader;
    public RequestBuilder mRequestBuilder;

    /**
     * Position of this module in its container; -1 until setIndex runs and again after onRemove.
     * It is volatile so a value written by setIndex is visible to any thread that reads it.
     */
    public volatile int mIndex = -1;
    /**
     * Its dirty flag is raised by every add and remove, and updateChildIndex recomputes component
     * indexes only while it is raised.
     */
    public final ChildIndexUpdater<ModuleComponent> mChildIndexUpdater;
    public ChildState mChildState;
    /** Whether a change of the playing video reloads this module; from its data's "allowUnionRefresh". */
    public boolean allowUnionRefresh;
    /**
     * Computed once in the constructor from the node type. A later setType from initProperties
     * does not recompute it.
     */
    public boolean isTabModule;
    /**
     * Title of the tab whose components currently sit in mComponents; compared against incoming
     * tabChanged names.
     */
    public String mCurrentTabName;
    /**
     * Tab title to sub-module entry. Null for non-tab modules; created or emptied by
     * handleTabComponent before titled children are handled.
     */
    private Map<String, ModuleRefreshInfo> mSubModules;
    /**
     * True when the node data asks not to use the default tab bar, so handleTabComponent skips
     * building one.
     */
    private boolean nonUseDefaultTabBar;
    /**
     * Remote-config switch read once at construction; it selects which comparison diff performs.
     */
    private boolean notNotify = false;

    /**
     * Reads the type and tab flags from the node, sets up empty component and adapter lists with
     * their read-only views, and creates the adapter factory and loader.
     */
    public GenericModule(IContext pageContext, Node node) {
        mPageContext = pageContext;
        mContainer = pageContext.getPageContainer();
        mComponents = MiscUtils.newArrayList();
        mUnmodifiableComponents = Collections.unmodifiableList(mComponents);
        mAdapters = MiscUtils.newArrayList();
        mUnmodifiableAdapters = Collections.unmodifiableList(mAdapters);
        mChildIndexUpdater = new ChildIndexUpdater<>();
        mType = node.getType();
        isTabModule = isTabModule(mType);
        final JSONObject jsonObject = node.data;
        // Missing node data counts as false.
        nonUseDefaultTabBar = jsonObject != null && jsonObject.getBooleanValue("nonUseDefaultTabBar");
        mAdapterFactory = new BaseAdapterFactory();
        // The factory's creator is replaced only when ArchAdapters supplies one for this page
        // context.
        ICreator adapterCreator = ArchAdapters.createCreator(mPageContext);
        if (adapterCreator != null) {
            mAdapterFactory.creator = adapterCreator;
        }
        // Overridable and called from the constructor, so an override runs before the subclass's
        // own field initializers.
        initLoader();
        // The default is "false", and Boolean.parseBoolean yields true only for "true" in any
        // letter case.
        notNotify = Boolean.parseBoolean(OrangeConfigImpl.a.getConfig("zalnorix_vlayout_notfiy_config", "notifyDataSetChanged", "false"));
    }

    /**
     * Only type 15001 is treated as a tab module.
     */
    public boolean isTabModule(int type) {
        return type == 15001;
    }

    @Override
    public void onAdd() {

    }

    @Override
    public void addComponent(int childIndex, final ModuleComponent component) {
        // Passing null selects the listener overload, since a boolean parameter cannot take null,
        // so no adapter is notified.
        addComponent(childIndex, component, null);
    }

    @Override
    public void applyStyle(String style) {
        // Applies the style to each component in list order, without taking the list's monitor.
        for (ModuleComponent component: mComponents) {
            component.applyStyle(style);
        }
    }

    @Override
    public void clearComponents() {
        // Clearing runs on the DOM thread under the list's monitor. It does not raise the index
        // dirty flag or tell ChildState.
        mPageContext.runOnDomThread(new Runnable() {
            @Override
            public void run() {
                if (mComponents != null) {
                    synchronized (mComponents) {
                        mComponents.clear();
                    }
                }
            }
        });
    }

    @Override
    public ModuleComponent createComponent(ModuleCreateInfo<Node> createInfo) throws Exception {
        // If a creator extension exists, no creator is registered for this type, and DebugModule
        // reports the type missing, the extension is asked for one. A returned creator is cached
        // in the factory so later calls for that type skip this step.
        final AdapterFactory<ModuleComponent, Node> factory = getComponentFactory();
        IContext ctx = getPageContext();
        if (ctx.getConfigManager().creatorExtension != null
                && factory.creators.get(createInfo.type) == null
                && DebugModule.isComponentMissing(ctx, createInfo.type)) {
            ICreator<ModuleComponent, Node> creator = ctx.getConfigManager().creatorExtension.createComponentCreator(createInfo);
            if (creator != null) {
                factory.creators.put(createInfo.type, creator);
            }
        }
        // Initialization order is the node's properties, then the owning module, then the items.
        // Exceptions propagate to the caller.
        ModuleComponent component = factory.createComponent(createInfo);
        component.initProperties(createInfo.node);
        component.setModule(this);
        component.createItems();
        return component;
    }

    @Override
    public void createComponents(final List<Node> nodes) {
        // Runs the whole build as one locked DOM-thread task: wash, container pre-hook, tab bar,
        // components, optional merging, container post-hook. The main-thread check is reported
        // through DebugModule.
        DebugModule.checkMainThread(Looper.myLooper() == Looper.getMainLooper());
        mPageContext.runOnDomThreadLocked(new Runnable() {
            @Override
            public void run() {
                // washData cleans the list in place and returns the same list, so the hook and
                // handleTabComponent below also see washed nodes.
                List<Node> children = washData(nodes);
                getContainer().beforeDOMCreate(nodes, GenericModule.this);
                // Must run before createComponentsImp. It requests the tab bar ahead of the
                // children and ensures mSubModules is non-null and empty before handleSubModule
                // uses it.
                handleTabComponent(nodes);
                createComponentsImp(children);
                List<ModuleComponent> components = getComponents();
                IModule module = GenericModule.this;
                // Merging applies only when the strategy is enabled, components exist, and the
                // first non-wrapper component type is supported by the config.
                if (PipStrategy.isEnabled() && components != null && !components.isEmpty()) {
                    PipConfig pipConfig = ConfigProvider.getInstance().pipConfig;
                    if (pipConfig != null && pipConfig.supports(DebugModule.findFirstNonWrapperType(components, 0))) {
                        // lastComponent receives merged items; componentTyp is the type last
                        // recorded, which stays unchanged after a merge because merges continue.
                        // Example: supported A and unsupported C in [A, C, C]. A becomes
                        // lastComponent with type A. The first C is neither supported nor the same
                        // type, so A is refreshed and C becomes lastComponent. The second C has
                        // the same type as the first, so its items move into the first C.
                        ModuleComponent lastComponent = null;
                        ArrayList<ModuleComponent> willRemove = new ArrayList<>();
                        int componentTyp = 0;
                        int len = components.size();
                        for (int i = 0; i < len; i++) {
                            ModuleComponent component = components.get(i);
                            // Null components and types 0 and 12998 are skipped without affecting
                            // the walk state.
                            if (component == null || component.getType() == 0 || component.getType() == 12998) {
                                continue;
                            }
                            int curComponentTyp = component.getType();
                            // Until a supported component is seen, nothing merges, but
                            // componentTyp still tracks the types passed.
                            if (lastComponent == null) {
                                if (pipConfig.supports(curComponentTyp)) {
                                    lastComponent = component;
                                }
                            } else if (pipConfig.supports(curComponentTyp) && pipConfig.supports(componentTyp)) {
                                if (null != component.getItems()) {
                                    int size = component.getItems().size();
                                    for (int j = 0; j < size; j += 1) {
                                        ComponentItem item = (ComponentItem) component.getItems().get(j);
                                        if (null != item) {
                                            item.setComponent(lastComponent);
                                            component.removeItem(item);
                                            lastComponent.addItem(lastComponent.getChildCount(), item);
                                        }

                                    }
                                    willRemove.add(component);

                                }
                                continue;
                            } else if (componentTyp == curComponentTyp) {
                                if (null != component.getItems()) {
                                    int size = component.getItems().size();
                                    for (int j = 0; j < size; j += 1) {
                                        ComponentItem item = (ComponentItem) component.getItems().get(j);
                                        if (null != item) {
                                            item.setComponent(lastComponent);
                                            component.removeItem(item);
                                            lastComponent.addItem(lastComponent.getChildCount(), item);
                                        }

                                    }
                                    willRemove.add(component);
                                }
                                continue;
                            } else if (componentTyp != curComponentTyp) {
                                // A type change closes the current group: its adapter, if any, is
                                // refreshed before the new component starts the next group.
                                if (lastComponent.getAdapter() != null) {
                                    lastComponent.getPageContext().runOnDomThreadLocked(new PageRefreshTask(lastComponent));
                                }
                                lastComponent = component;
                            }
                            componentTyp = curComponentTyp;
                        }
                        // Removal waits until the walk is over, so the list being indexed keeps
                        // its length during the loop.
                        if (!willRemove.isEmpty() && null != module) {
                            for (ModuleComponent tmp: willRemove
                            ) {
                                module.removeComponent(tmp);
                            }
                        }
                        // Refreshes the group still open when the walk ends.
                        if (lastComponent != null && lastComponent.getAdapter() != null) {
                            lastComponent.getPageContext().runOnDomThreadLocked(new PageRefreshTask(lastComponent));
                        }
                    }
                }
                getContainer().afterDOMCreate(getComponents(), GenericModule.this);
            }});
    }

    /**
     * Builds a component for each node in order and appends it with notify false, so no adapter is
     * told here. For a tab module, level-1 nodes are sub-module containers and are routed to
     * handleSubModule, which calls back into this method for their children.
     */
    public void createComponentsImp(final List<Node> nodes) {
        DebugModule.startCodeSegment(getClass().getSimpleName() + " " + this + " createComponents");
        handleTitleComponent();
        if (nodes != null) {
            for (int i = 0; i < nodes.size(); i++) {
                Node node = nodes.get(i);
                if (isTabModule && node.getLevel() == 1) {
                    handleSubModule(node);
                } else {
                    ModuleCreateInfo<Node> createInfo = new ModuleCreateInfo<>(mPageContext);
                    createInfo.type = node.getType();
                    createInfo.node = node;
                    try {
                        ModuleComponent component = createComponent(createInfo);
                        addComponent(mComponents.size(), component, false);
                    } catch(Exception e) {
                        Logger.logError(TAG, MiscUtils.buildExceptionMessage(e, MiscUtils.newStringBuilder("createComponent exception ")));
                        if (DebugConfig.isDebugEnabled()) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }

        DebugModule.endCodeSegment(getClass().getSimpleName() + " " + this + " createComponents");
    }

    @Override
    public IRequest createRequest(Map<String, Object> params) {
        // Requires setRequestBuilder first; with no builder this throws a NullPointerException.
        return mRequestBuilder.build(params);
    }

    @Override
    public VBaseAdapter getAdapter() {
        // A module has no adapter of its own; the adapters come from its components through
        // getAdapters.
        return null;
    }

    @Override
    public BaseAdapterFactory getAdapterFactory() {
        return mAdapterFactory;
    }

    @Override
    public List<VBaseAdapter> getAdapters() {
        // Rebuilds the adapter list under the component lock, skipping null components and
        // components without an adapter. Example: c0 with a0, null, c2 with no adapter, and c3
        // with a3 give [a0, a3]. The returned view is shared, so the next call changes what an
        // earlier caller holds.
        synchronized (mComponents) {
            mAdapters.clear();
            if (!mComponents.isEmpty()) {
                int len = mComponents.size();
                for (int i = 0; i < len; ++i) {
                    ModuleComponent component = mComponents.get(i);
                    if (component == null) {
                        continue;
                    }
                    VBaseAdapter adapter = component.getAdapter();
                    if (adapter != null) {
                        mAdapters.add(adapter);
                    }
                }
            }

        }
        return mUnmodifiableAdapters;
    }

    @Override
    public int getChildCount() {
        return mComponents.size();
    }

    @Override
    public AdapterFactory<ModuleComponent, Node> getComponentFactory() {
        // Built lazily on first use unless setComponentFactory already set one. The base creator
        // is loaded by class name through the ArchAdapters class loader. Creators from config
        // group 2 are registered by type key, and key 0 becomes the default creator.
        if (mComponentFactory == null) {
            IContext ctx = getPageContext();
            AdapterFactory factory = new AdapterFactory((ICreator) ClassLoaderUtils.newInstance("com.youku.arch.v2.creator.ComponentCreator",
                    ArchAdapters.class.getClassLoader()));
            SparseArray<ICreator> creators = ctx.getConfigManager().getGroup(2).creators;
            if (creators != null && creators.size() > 0) {
                for (int i = 0; i < creators.size(); i++) {
                    if (creators.keyAt(i) == 0) {
                        factory.defaultCreator = creators.valueAt(i);
                    }else {
                        factory.register(creators.keyAt(i), creators.valueAt(i));
                    }
                }
            }
            mComponentFactory = factory;
        }
        return mComponentFactory;
    }

    @Override
    public List<ModuleComponent> getComponents() {
        return mUnmodifiableComponents;
    }

    @Override
    public PageHost getContainer() {
        return mContainer;
    }

    @Override
    public Coordinate getCoordinate() {
        // The module's own coordinate; -2 fills the two lower levels. The index comes from
        // getIndex, which refreshes indexes first.
        return new Coordinate(getIndex(), -2, -2);
    }

    @Override
    public ModuleRefreshInfo getCurrentSubModule(ModuleComponent component) {
        // Scans every tab entry and matches the component by identity. Tabs not yet built have
        // null component lists and are skipped. Returns null for a null component, a non-tab
        // module, or no match.
        if (component != null && mSubModules != null) {
            for (ModuleRefreshInfo sub : mSubModules.values()) {
                if (sub != null && sub.components != null) {
                    for (int i = 0; i < sub.components.size(); i++) {
                        if (sub.components.get(i) != null && component == sub.components.get(i)) {
                            return sub;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public long getId() {
        return mProperty.getId();
    }

    @Override
    public int getIndex() {
        // Asks the container to recompute its children's indexes first, so mIndex reflects the
        // current order.
        if (mContainer != null) {
            mContainer.updateChildIndex();
        }
        return mIndex;
    }

    public PageLoader getModuleLoader() {
        return mModuleLoader;
    }

    @Override
    public IContext getPageContext() {
        return mPageContext;
    }

    @Override
    public I getProperty() {
        return mProperty;
    }

    @Override
    public RequestBuilder getRequestBuilder() {
        return mRequestBuilder;
    }

    @Override
    public Map<String, ModuleRefreshInfo> getSubModules() {
        return mSubModules;
    }

    @Override
    public int getType() {
        return mType;
    }

    public void handleTabComponent(List<Node> nodes) {
        // Acts only for tab modules. It appends the tab bar built from the nodes unless the data
        // opts out, then empties or creates mSubModules. Emptying makes the first titled child of
        // this build the one created eagerly.
        if (isTabModule) {
            if (!nonUseDefaultTabBar) {
                try {
                    ModuleCreateInfo<Node> createInfo = DebugModule.buildTabsNode(nodes, getPageContext());
                    addComponent(getComponents().size(), createComponent(createInfo));
                } catch (Exception e) {
                    // A tab bar failure is printed and the build continues without it; debug
                    // builds rethrow.
                    e.printStackTrace();
                    if (DebugConfig.isDebugEnabled()) {
                        throw new RuntimeException(e);
                    }
                }
            }
            if (mSubModules != null) {
                mSubModules.clear();
            } else {
                mSubModules = new HashMap<>();
            }
        }
    }

    private void handleSubModule(Node node) {
        // A node without a non-empty data title is dropped entirely, becoming neither components
        // nor a tab.
        String title = null;
        if (node != null && node.data != null) {
            title = node.data.getString("title");
        }
        if (!TextUtils.isEmpty(title)) {
            I moduleValue = mModuleParser != null ? mModuleParser.parseElement(node) : null;
            // The first titled node has its children built now. The added range is recorded, for
            // example with the tab bar already present as child 0 and three children built:
            // startIndex 1, endIndex 3, components at 1 to 3. Later titles keep only their child
            // nodes, with index -1, and are built on the first switch to that tab. A repeated
            // title replaces the earlier entry.
            if (mSubModules.isEmpty()) {
                final int startIndex = getChildCount();
                createComponentsImp(node.getChildren());
                final int endIndex = getChildCount() - 1;
                ArrayList<ModuleComponent> components = new ArrayList<>();
                for (int i = startIndex; i <= endIndex; i++) {
                    components.add(getComponents().get(i));
                }
                mSubModules.put(title, new ModuleRefreshInfo(this, startIndex, components, null, moduleValue));
                mCurrentTabName = title;
            } else {
                mSubModules.put(title, new ModuleRefreshInfo(this, -1, null, node.getChildren(), moduleValue));
            }
        }
    }

    @Override
    public boolean hasNext() {
        // False until properties have been parsed.
        if (mProperty != null) {
            return mProperty.isMore();
        }
        return false;
    }

    public void initLoader() {
        mModuleLoader = new BaseModuleLoader(this);
    }

    @Override
    public void initProperties(Node node) {
        if (mModuleParser == null && mPageContext.getConfigManager().creatorExtension != null) {
            mModuleParser = mPageContext.getConfigManager().creatorExtension.createParser(mPageContext, node);
        }
        if (mModuleParser == null) {
            mModuleParser = (IParser<Node, I>) mPageContext.getConfigManager().getParserGroup(1).parsers.get(0);
        }
        if (mModuleParser != null) {
            I tmp = mProperty;
            mProperty = mModuleParser.parseElement(node);
            // Re-parsing may change mType, while isTabModule keeps its constructor value.
            this.setType(mProperty.getType());
            // Receives the property that was replaced, so the old style carries over to the new
            // one.
            mergeStyle(tmp);
            allowUnionRefresh = mProperty.data != null && mProperty.data.getBooleanValue("allowUnionRefresh");
            List<Node> children = mProperty.children;
            if (children == null || children.isEmpty()) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", ((Node)mProperty).id);
                map.put("type", ((Node)mProperty).type);
                map.put("data", mProperty.data);
                map.put("rawJson", mProperty.rawJson);
                mPageContext.getEventDispatcher().pageContext
                               .getPageContainer()
                               .onMessage("kubus://exception/" + "/ModuleChildrenEmpty", map);
            }
        }
    }

    @Override
    public boolean loadMore() {
        // Component-level paging wins. The component MiscUtils.getItem picks with argument 1 gets
        // the first chance to load more.
        if (!mComponents.isEmpty() && ((ModuleComponent) MiscUtils.getItem(mComponents, 1)).loadMore()) {
            return true;
        } else if (mModuleLoader.canLoadNextPage() && hasNext() && mRequestBuilder != null) {
            mModuleLoader.loadNextPage();
            return true;
        }
        // Otherwise the result reports whether a load is still in flight.
        return mModuleLoader.isLoading();
    }

    public void mergeStyle(I last) {
        // Does nothing on the first parse, when no earlier property exists.
        if (last != null && mProperty != null) {
            ((Node)mProperty).style = ((Node)last).style;
        }
    }

    @Override
    public boolean onMessage(final String type, final Map<String, Object> map) {
        // A tabChanged message is always consumed here. It is ignored when the name is empty or
        // already current; otherwise the swap runs on the DOM thread.
        if ("kubus://module/notification/tabChanged".equals(type)) {
            final String tabName = (String) map.get("tabName");
            if (!TextUtils.isEmpty(tabName) && !tabName.equals(mCurrentTabName)) {
                getPageContext().runOnDomThread(new Runnable() {
                    @Override
                    public void run() {
                        // Requires a tab module with a current tab entry. The old tab's components
                        // are removed without notification, and its start index is reused for the
                        // new tab.
                        final ModuleRefreshInfo lastSubModule = mSubModules.get(mCurrentTabName);
                        List<ModuleComponent> components = lastSubModule.components;
                        if (components != null) {
                            for (ModuleComponent component : components) {
                                lastSubModule.module.removeComponent(component, false);
                            }
                        }
                        final ModuleRefreshInfo refreshModule = mSubModules.get(tabName);
                        refreshModule.index = lastSubModule.index;
                        // Builds a lazy tab on its first selection from its stored nodes. Nodes
                        // that fail are logged and left out.
                        if (refreshModule.components == null) {
                            refreshModule.components = new ArrayList<>();
                            for (Node node : refreshModule.nodes) {
                                ModuleCreateInfo<Node> createInfo = new ModuleCreateInfo<>(refreshModule.module.getPageContext());
                                createInfo.type = node.getType();
                                createInfo.node = node;
                                try {
                                    ModuleComponent component = refreshModule.module.createComponent(createInfo);
                                    refreshModule.components.add(component);
                                } catch (Exception e) {
                                    Logger.logError("ZalnoRix.SubModule", MiscUtils.buildExceptionMessage(e, MiscUtils.newStringBuilder("createComponent exception ")));
                                }
                            }
                        }
                        final int oldChildCount = refreshModule.module.getChildCount();
                        for (int i = 0; i < refreshModule.components.size(); i++) {
                            // Inserts the new tab's components at consecutive positions from the
                            // shared start index, for example at 1 and 2 for two components
                            // starting at 1.
                            refreshModule.module.addComponent(refreshModule.index + i, refreshModule.components.get(i), false);
                        }
                        final int newChildCount = refreshModule.module.getChildCount() - oldChildCount;
                        // If the child count did not grow by the list's size, the list is replaced
                        // by that many children starting at the index, keeping the entry aligned
                        // with what the module holds.
                        if (newChildCount != refreshModule.components.size()) {
                            refreshModule.components.clear();
                            refreshModule.components.addAll(refreshModule.module.getComponents().subList(refreshModule.index, refreshModule.index + newChildCount));
                        }
                        // On the main thread the adapters are refreshed directly; otherwise
                        // ContentRefreshTask is posted to the UI thread.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            refreshModule.module.getContainer().updateContentAdapter();
                            for (ModuleComponent moduleComponent : refreshModule.components) {
                                moduleComponent.getAdapter().notifyItemRangeChanged(0, moduleComponent.getChildCount());
                            }
                        } else {
                            refreshModule.module.getPageContext().runOnUIThread(new ContentRefreshTask(refreshModule));
                        }
                        // The current name changes only after the swap, and then the event handler
                        // also receives the message.
                        mCurrentTabName = tabName;
                        // 分发tabName的事件
                        if (mEventHandler != null) {
                            mEventHandler.onMessage(type, map);
                        }
                    }
                });
            }
            return true;
        }
        // Any other message goes to the event handler, and is reported unhandled when there is
        // none.
        return mEventHandler != null ? mEventHandler.onMessage(type, map) : false;
    }

    @Override
    public void onRemove() {
        // -1 marks the module as no longer placed in a container.
        setIndex(-1);
    }

    public void reload() {
        mModuleLoader.reload();
    }

    @Override
    public void removeComponent(ModuleComponent component) {
        removeComponent(component, null);
    }

    @Override
    public void replaceComponent(final int index, final ModuleComponent component) {
        // The slot is set directly on the calling thread, unlike add and remove, which go through
        // the DOM thread. The index must already exist, or List.set throws.
        mComponents.set(index, component);
        mPageContext.runOnUIThreadLocked(new Runnable() {
            @Override
            public void run() {
                // On the UI thread, the container adapter is updated first. The component's module
                // then takes this module's index, and the component's full item range is marked
                // changed.
                getContainer().updateContentAdapter();
                component.getModule().setIndex(getIndex());
                if (component.getAdapter() != null) {
                    component.getAdapter().notifyItemRangeChanged(0, component.getAdapter().getItemCount());
                }
            }});
    }

    @Override
    public void request(IRequest request, ResponseListener listener) {
        RequestManager.getInstance().send(request, listener);
    }

    @Override
    public void setChildState(ChildState childState) {
        mChildState = childState;
    }

    @Override
    public void setComponentFactory(AdapterFactory<ModuleComponent, Node> componentFactory) {
        mComponentFactory = componentFactory;
    }

    @Override
    public void setContainer(PageHost container) {
        mContainer = container;
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        mEventHandler = eventHandler;
    }

    @Override
    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    public void setRequestBuilder(RequestBuilder requestBuilder) {
        mRequestBuilder = requestBuilder;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public void updateChildIndex() {
        // Skips the recomputation while the dirty flag set by add and remove is lowered.
        if (mChildIndexUpdater.dirty) {
            mChildIndexUpdater.update(mComponents);
        }
    }

    @Override
    public void updateComponents(List<ModuleComponent> components) {
        // Reconciles by position. Trailing positions beyond the new size are dropped with
        // removeAll over that tail.
        if (components.size() < mComponents.size()) {
            mComponents.removeAll(mComponents.subList(components.size(), mComponents.size()));
        }
        // A missing slot is appended. A slot whose new component reports a difference from the old
        // one is replaced. Otherwise the old component keeps its identity and only takes the new
        // items. Example: old [a, b, c] and new [a2, b2], with a2 equal to a and b2 differing: c
        // goes, a takes a2's items, and b2 replaces b.
        for (int i = 0; i < components.size(); i++) {
            if (mComponents.size() <= i) {
                addComponent(i, components.get(i));
            } else if (components.get(i).diff(mComponents.get(i))) {
                replaceComponent(i, components.get(i));
            } else {
                mComponents.get(i).updateItems(components.get(i).getItems());
            }
        }
    }

    public List<Node> washData(List<Node> nodes) {
        // Null passes through unchanged; otherwise the nodes are washed in place and the same list
        // is returned.
        if (nodes == null) {
            return null;
        }
        ModuleDataWasher.wash(isTabModule, nodes, this);
        return nodes;
    }

    @Override
    public void addComponent(final int index, final ModuleComponent component, final boolean notify) {
        DebugModule.checkMainThread(Looper.myLooper() == Looper.getMainLooper());
        // Wraps the listener overload. When notify is true, a successful add posts a UI update
        // that refreshes the container adapter and marks the component's children as newly
        // inserted from position 0.
        addComponent(index, component, new ChildChangeListener() {

            @Override
            public void onRemoved(ChildEvent element) {
            }

            @Override
            public void onAdded(ChildEvent element) {
                if (notify) {
                    mPageContext.runOnUIThreadLocked(new Runnable() {
                        @Override
                        public void run() {
                            getContainer().updateContentAdapter();
                            if (component.getAdapter() != null) {
                                if (DebugConfig.isDebugEnabled()) {
                                    Logger.logWarning(TAG, MiscUtils.newStringBuilder("notifyItemRangeInserted onAdd child ").append(getChildCount()).append(", ").append(getCoordinate()).toString());
                                }
                                component.getAdapter().notifyItemRangeInserted(0, component.getChildCount());
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean diff(IModule other) {
        // With the switch off, the two modules' properties are compared. With it on, this property
        // is compared against the other module object itself.
        if (!notNotify) {
            return !getProperty().equals(other.getProperty());
        } else {
            return !getProperty().equals(other);
        }
    }

    @Override
    public void removeComponent(final ModuleComponent component, final boolean notify) {
        // When notify is true, the removal posts a UI task. It marks the component's children
        // removed, refreshes the container adapter if one is set, and resets a busy ChildState.
        removeComponent(component, new ChildChangeListener() {

            @Override
            public void onRemoved(ChildEvent element) {
                if (notify) {
                    mPageContext.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (component.getAdapter() != null) {
                                if (DebugConfig.isDebugEnabled()) {
                                    Logger.logWarning(TAG, MiscUtils.newStringBuilder("notifyItemRangeRemoved removeComponent ").append(getChildCount()).append(" , ").append(getCoordinate()).toString());
                                }
                                component.getAdapter().notifyItemRangeRemoved(0, component.getChildCount());
                            }
                            PageHost container = getContainer();
                            if (null != container) {
                                container.updateContentAdapter();
                            }
                            if (mChildState != null && mChildState.isBusy()) {
                                mChildState.reset();
                            }
                        }
                    });
                }

            }

            @Override
            public void onAdded(ChildEvent element) {
            }
        });
    }

    @Override
    public void removeComponent(final ModuleComponent component, final ChildChangeListener listener) {
        // Order matters: the listener hears of the removal before the component leaves the list.
        // The component's onRemove, the dirty flag and the ChildState update still run when the
        // component was not in the list.
        DebugModule.checkMainThread(Looper.myLooper() == Looper.getMainLooper());
        mPageContext.runOnDomThreadLocked(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRemoved(component);
                }
                synchronized (mComponents) {
                    mComponents.remove(component);
                }
                component.onRemove();
                mChildIndexUpdater.dirty = true;
                if (mChildState != null) {
                    mChildState.onChildrenChanged();
                }
            }
        });
    }

    @Override
    public void addComponent(final int index, final ModuleComponent component, final ChildChangeListener listener) {
        DebugModule.checkMainThread(Looper.myLooper() == Looper.getMainLooper());
        mPageContext.runOnDomThreadLocked(new Runnable() {
            @Override
            public void run() {
                synchronized (mComponents) {
                    mComponents.add(index, component);
                }
                mChildIndexUpdater.dirty = true;
                if (mChildState != null) {
                    mChildState.onChildrenChanged();
                }
                component.onAdd();
                if (listener != null) {
                    listener.onAdded(component);
                }
            }
        });
    }

    /**
     * Empty here. createComponentsImp calls it before building its nodes, including each nested
     * run for a tab's children.
     */
    public void handleTitleComponent() {}
}
