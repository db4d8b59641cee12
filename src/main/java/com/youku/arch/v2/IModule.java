package com.youku.arch.v2;

import app.media.arch.ChildState;
import app.core.arch.RequestBuilder;
import app.media.arch.child.ChildChangeListener;
import app.core.arch.model.Coordinate;
import app.media.arch.core.AdapterFactory;
import app.media.arch.core.BaseAdapterFactory;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.media.arch.core.create.ModuleCreateInfo;
import app.media.arch.event.EventHandler;
import app.zalnorix.refresh.ModuleRefreshInfo;
import cms.callback.ResponseListener;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.core.Node;

import java.util.List;
import java.util.Map;

/**
 * A module of a page: built from a module node, it holds the page's components (each with its
 * items) and their adapters, loads more of them, and takes messages.
 */
public interface IModule<I extends ModuleValue> {

    void onAdd();

    void addComponent(int childIndex, ModuleComponent component);

    void applyStyle(String style);

    void clearComponents();

    ModuleComponent createComponent(ModuleCreateInfo<Node> createInfo) throws Exception;

    void createComponents(List<Node> nodes);

    IRequest createRequest(Map<String, Object> params);

    VBaseAdapter getAdapter();

    BaseAdapterFactory getAdapterFactory();

    List<VBaseAdapter> getAdapters();

    int getChildCount();

    AdapterFactory<ModuleComponent, Node> getComponentFactory();

    List<ModuleComponent> getComponents();

    PageHost getContainer();

    Coordinate getCoordinate();

    ModuleRefreshInfo getCurrentSubModule(ModuleComponent component);

    long getId();

    int getIndex();

    IContext getPageContext();

    I getProperty();

    RequestBuilder getRequestBuilder();

    Map<String, ModuleRefreshInfo> getSubModules();

    int getType();

    boolean hasNext();

    void initProperties(Node node);

    boolean loadMore();

    boolean onMessage(String type, Map<String, Object> map);

    void onRemove();

    void removeComponent(ModuleComponent component);

    void replaceComponent(int index, ModuleComponent component);

    void request(IRequest request, ResponseListener listener);

    void setChildState(ChildState childState);

    void setComponentFactory(AdapterFactory<ModuleComponent, Node> componentFactory);

    void setContainer(PageHost container);

    void setEventHandler(EventHandler eventHandler);

    void setIndex(int index);

    void setRequestBuilder(RequestBuilder requestBuilder);

    void updateChildIndex();

    void updateComponents(List<ModuleComponent> components);

    void addComponent(int index, ModuleComponent component, boolean notify);

    boolean diff(IModule other);

    void removeComponent(ModuleComponent component, boolean notify);

    void removeComponent(ModuleComponent component, ChildChangeListener listener);

    void addComponent(int index, ModuleComponent component, ChildChangeListener listener);
}
