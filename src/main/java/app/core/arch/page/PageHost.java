package app.core.arch.page;

import java.util.List;
import java.util.Map;

import app.core.arch.RequestBuilder;
import app.page.callback.PageLoader;
import app.ralsara.filter.BaseDataProcessor;
import app.ralsara.filter.DataProcessor;

import cms.callback.ResponseListener;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ModelValue;
import com.youku.arch.v2.core.Node;

/**
 * The page of the tree: holds its modules and the adapters that show them.
 */
public interface PageHost<VALUE extends ModelValue> {

    VALUE getProperty();

    IContext getPageContext();

    List<IModule> getModules();

    /** Removes every module, without notifying the adapters. */
    default void clearModules() {
        for (IModule module : new java.util.ArrayList<>(getModules())) {
            removeModule(module, false);
        }
    }

    List<VBaseAdapter> getChildAdapters();

    int getChildCount();

    void createModules(List<Node> nodes);

    void updateModules(List<Node> nodes);

    void removeModule(IModule module, boolean notify);

    void addModule(int index, IModule module, boolean notify);

    void replaceModule(int index, IModule module);

    boolean hasNext();

    boolean loadMore();

    void reload();

    void updateContentAdapter();

    /** Told before and after the nodes of a page or module become modules or components. */
    void beforeDOMCreate(List<Node> nodes, Object obj);

    void afterDOMCreate(List pageData, Object obj);

    /** Renumbers the modules after one was added or removed. */
    void updateChildIndex();

    void setContentAdapter(DelegateAdapter contentAdapter);

    DelegateAdapter getContentAdapter();

    /** Creates the module of a node and builds its components. */
    IModule createModule(app.media.arch.core.create.ModuleCreateInfo<Node> createInfo) throws Exception;

    /** Parses the page node into the page's properties. */
    void initProperties(Node node);

    IRequest createRequest(Map<String, Object> params);

    void request(IRequest request, ResponseListener listener);

    PageLoader getPageLoader();

    RequestBuilder getRequestBuilder();

    void setRequestBuilder(RequestBuilder requestBuilder);

    void setPageLoader(PageLoader pageLoader);

    List<IModule> getCurrentModules();

    /**
     * Prepares, on the page's DOM thread, the pre-render data (texts, images, layout sizes) of
     * the given modules' items, so their views bind without doing that work on the UI thread.
     */
    default void preAsyncLoadMVP(List<IModule> modules) {
        if (modules == null || modules.isEmpty() || getPageContext() == null) {
            return;
        }
        final List<IModule> snapshot = new java.util.ArrayList<>(modules);
        getPageContext().runOnDomThread(new Runnable() {
            @Override
            public void run() {
                for (IModule module : snapshot) {
                    List<app.core.arch.model.ModuleComponent> components = module.getComponents();
                    if (components == null) {
                        continue;
                    }
                    for (app.core.arch.model.ModuleComponent component : new java.util.ArrayList<>(components)) {
                        List<app.core.arch.item.ComponentItem> items = component.getItems();
                        if (items == null) {
                            continue;
                        }
                        for (app.core.arch.item.ComponentItem item : new java.util.ArrayList<>(items)) {
                            Object value = item.getProperty();
                            if (value instanceof com.youku.arch.v2.core.ItemValue
                                    && ((com.youku.arch.v2.core.ItemValue) value).preRenderDTO != null) {
                                com.youku.arch.v2.core.ItemValue itemValue = (com.youku.arch.v2.core.ItemValue) value;
                                itemValue.preRenderDTO.asyncPrepare(itemValue);
                                itemValue.preRenderDTO.asyncLayout();
                            }
                        }
                    }
                }
            }
        });
    }

    boolean onMessage(String type, Map<String, Object> map);

    void setCustomDataProcessorManager(DataProcessor dataProcessorManager);

    void setCustomDataProcessor(BaseDataProcessor dataProcessor);
}
