package com.youku.arch.v2.core;

import android.util.SparseArray;

import app.core.arch.RequestBuilder;
import app.core.arch.page.PageHost;
import app.log3.ClassLoaderUtils;
import app.media.arch.core.AdapterFactory;
import app.media.arch.core.create.ModuleCreateInfo;
import app.media.arch.io.RequestManager;
import app.media.arch.util.Logger;
import app.page.callback.PageLoader;
import app.ralsara.filter.BaseDataProcessor;
import app.ralsara.filter.DataProcessor;
import app.ralsara.filter.NodeFilterProcessor;
import arch.monitor.ArchAdapters;
import cms.callback.ResponseListener;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.parser.IParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 默认的页面容器：由页面节点解析出属性，为每个模块节点创建模块，并把各模块的adapter交给列表的内容adapter。
 */
public class PageContainer<VALUE extends ModelValue> implements PageHost<VALUE> {

    private static final String TAG = "ZalnoRix.PageContainer";

    public final IContext mPageContext;
    public VALUE mProperty;
    public IParser<Node, VALUE> mPageParser;

    public final List<IModule> mModules = new ArrayList<>();
    public final List<IModule> mUnmodifiableModules = Collections.unmodifiableList(mModules);
    public final List<VBaseAdapter> mChildAdapters = new ArrayList<>();

    public AdapterFactory<IModule, Node> mModuleFactory;
    public PageLoader mPageLoader;
    public RequestBuilder mRequestBuilder;
    public DelegateAdapter mContentAdapter;
    public DataProcessor mDataProcessorManager;
    /** Modules above this index count as the first screen when the page refreshes. */
    public int mRefreshThreshold;
    /** Whether the page checks for newer data by itself when shown again. */
    public boolean mNeedAutoCheckUpdate = true;

    public PageContainer(IContext pageContext) {
        mPageContext = pageContext;
        mDataProcessorManager = new NodeFilterProcessor(pageContext);
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public IContext getPageContext() {
        return mPageContext;
    }

    @Override
    public VALUE getProperty() {
        return mProperty;
    }

    /** Parses the page node with the first parser of parser group 0. */
    public void initProperties(Node node) {
        if (mPageParser == null) {
            mPageParser = (IParser<Node, VALUE>) mPageContext.getConfigManager().getParserGroup(0).parsers.get(0);
        }
        mProperty = mPageParser.parseElement(node);
    }

    /** The module factory, built on first use from the creators of group 1 (key 0 is the default). */
    public AdapterFactory<IModule, Node> getModuleFactory() {
        if (mModuleFactory == null) {
            AdapterFactory factory = new AdapterFactory((ICreator) ClassLoaderUtils.newInstance("com.youku.arch.v2.creator.ModuleCreator",
                    ArchAdapters.class.getClassLoader()));
            SparseArray<ICreator> creators = mPageContext.getConfigManager().getGroup(1).creators;
            if (creators != null) {
                for (int i = 0; i < creators.size(); i++) {
                    if (creators.keyAt(i) == 0) {
                        factory.defaultCreator = creators.valueAt(i);
                    } else {
                        factory.register(creators.keyAt(i), creators.valueAt(i));
                    }
                }
            }
            mModuleFactory = factory;
        }
        return mModuleFactory;
    }

    /** Creates the module of a node, parses its properties and builds its components. */
    public IModule createModule(ModuleCreateInfo<Node> createInfo) throws Exception {
        IModule module = getModuleFactory().createComponent(createInfo);
        module.setContainer(this);
        module.initProperties(createInfo.node);
        module.createComponents(module.getProperty().getChildren());
        return module;
    }

    /** Appends a module for each node; the list is told once all are added. */
    public void createModules(List<Node> nodes) {
        if (nodes == null) {
            return;
        }
        beforeDOMCreate(nodes, this);
        for (Node node : nodes) {
            ModuleCreateInfo<Node> createInfo = new ModuleCreateInfo<>(mPageContext);
            createInfo.type = node.getType();
            createInfo.node = node;
            try {
                addModule(mModules.size(), createModule(createInfo), false);
            } catch (Exception e) {
                Logger.logError(TAG, "createModule exception " + e);
            }
        }
        afterDOMCreate(getModules(), this);
        mPageContext.runOnUIThreadLocked(new Runnable() {
            @Override
            public void run() {
                updateContentAdapter();
                if (mContentAdapter != null) {
                    mContentAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Matches the nodes to the modules by position: a module whose property differs is replaced,
     * else its components are updated; nodes past the last module are added.
     */
    public void updateModules(List<Node> nodes) {
        for (int i = 0; i < nodes.size(); i++) {
            ModuleCreateInfo<Node> createInfo = new ModuleCreateInfo<>(mPageContext);
            createInfo.type = nodes.get(i).getType();
            createInfo.node = nodes.get(i);
            try {
                IModule module = createModule(createInfo);
                if (i >= mModules.size()) {
                    addModule(i, module, true);
                } else if (module.diff(mModules.get(i))) {
                    replaceModule(i, module);
                } else {
                    mModules.get(i).updateComponents(module.getComponents());
                }
            } catch (Exception e) {
                Logger.logError(TAG, "updateModule exception " + e);
            }
        }
    }

    public void addModule(final int index, final IModule module, final boolean notify) {
        synchronized (mModules) {
            mModules.add(index, module);
        }
        module.setContainer(this);
        module.onAdd();
        updateChildIndex();
        if (notify) {
            mPageContext.runOnUIThreadLocked(new Runnable() {
                @Override
                public void run() {
                    updateContentAdapter();
                }
            });
        }
    }

    public void replaceModule(int index, IModule module) {
        IModule old;
        synchronized (mModules) {
            old = mModules.set(index, module);
        }
        old.onRemove();
        module.setContainer(this);
        module.onAdd();
        updateChildIndex();
        mPageContext.runOnUIThreadLocked(new Runnable() {
            @Override
            public void run() {
                updateContentAdapter();
            }
        });
    }

    public void removeModule(IModule module) {
        removeModule(module, true);
    }

    public void removeModule(IModule module, boolean notify) {
        boolean removed;
        synchronized (mModules) {
            removed = mModules.remove(module);
        }
        if (!removed) {
            return;
        }
        module.onRemove();
        updateChildIndex();
        if (notify) {
            mPageContext.runOnUIThreadLocked(new Runnable() {
                @Override
                public void run() {
                    updateContentAdapter();
                }
            });
        }
    }

    public synchronized void clearModules() {
        synchronized (mModules) {
            for (IModule module : mModules) {
                module.onRemove();
            }
            mModules.clear();
        }
    }

    @Override
    public List<IModule> getModules() {
        return mUnmodifiableModules;
    }

    /** The modules of the page as shown now. */
    public List<IModule> getCurrentModules() {
        return mUnmodifiableModules;
    }

    public int getChildCount() {
        return mModules.size();
    }

    public void updateChildIndex() {
        synchronized (mModules) {
            for (int i = 0; i < mModules.size(); i++) {
                mModules.get(i).setIndex(i);
            }
        }
    }

    /** The adapters of all modules, in module order. */
    @Override
    public List<VBaseAdapter> getChildAdapters() {
        synchronized (mModules) {
            mChildAdapters.clear();
            for (IModule module : mModules) {
                mChildAdapters.addAll(module.getAdapters());
            }
        }
        return mChildAdapters;
    }

    public void setContentAdapter(DelegateAdapter contentAdapter) {
        mContentAdapter = contentAdapter;
    }

    public DelegateAdapter getContentAdapter() {
        return mContentAdapter;
    }

    /** Hands the modules' current adapters to the list's content adapter. */
    public void updateContentAdapter() {
        if (mContentAdapter != null) {
            mContentAdapter.setAdapters((List) getChildAdapters());
        }
    }

    public void beforeDOMCreate(List<Node> nodes, Object obj) {
        if (mDataProcessorManager != null) {
            mDataProcessorManager.beforeDOMCreate(nodes, obj);
        }
    }

    public void afterDOMCreate(List pageData, Object obj) {
        if (mDataProcessorManager != null) {
            mDataProcessorManager.afterDOMCreate(pageData, obj);
        }
    }

    public void setCustomDataProcessorManager(DataProcessor dataProcessorManager) {
        mDataProcessorManager = dataProcessorManager;
    }

    public void setCustomDataProcessor(BaseDataProcessor dataProcessor) {
        if (mDataProcessorManager != null) {
            mDataProcessorManager.setCustomDataProcessor(dataProcessor);
        }
    }

    /** Sends the message to the modules until one consumes it. */
    public boolean onMessage(String type, Map<String, Object> map) {
        for (IModule module : new ArrayList<>(mModules)) {
            if (module.onMessage(type, map)) {
                return true;
            }
        }
        return false;
    }

    public void setRefreshThreshold(int refreshThreshold) {
        mRefreshThreshold = refreshThreshold;
    }

    public int getRefreshThreshold() {
        return mRefreshThreshold;
    }

    public void setNeedAutoCheckUpdate(boolean needAutoCheckUpdate) {
        mNeedAutoCheckUpdate = needAutoCheckUpdate;
    }

    public PageLoader getPageLoader() {
        return mPageLoader;
    }

    public void setPageLoader(PageLoader pageLoader) {
        mPageLoader = pageLoader;
    }

    public RequestBuilder getRequestBuilder() {
        return mRequestBuilder;
    }

    public void setRequestBuilder(RequestBuilder requestBuilder) {
        mRequestBuilder = requestBuilder;
    }

    public IRequest createRequest(Map<String, Object> params) {
        return mRequestBuilder.build(params);
    }

    public void request(IRequest request, ResponseListener listener) {
        RequestManager.getInstance().send(request, listener);
    }

    /** Without parsed properties there is never a next page. */
    public boolean hasNext() {
        return mProperty != null && mProperty.isMore();
    }

    /** The last module loads more first; else the next page is loaded when there is one. */
    public boolean loadMore() {
        if (!mModules.isEmpty() && mModules.get(mModules.size() - 1).loadMore()) {
            return true;
        }
        if (mPageLoader != null && mPageLoader.canLoadNextPage() && hasNext()) {
            mPageLoader.loadNextPage();
            return true;
        }
        return mPageLoader != null && mPageLoader.isLoading();
    }

    public void reload() {
        mPageLoader.reload();
    }
}
