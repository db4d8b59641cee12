package com.youku.uikit.arch;

import android.app.Activity;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.util.Map;

/**
 * Base of the uikit card presenters. After the model parses the item, initData runs; by default it
 * shows the model's data in the view. The page getters give null while no item is bound.
 */
public abstract class BasePresenter<M extends IContract$Model, V extends IContract$View, D extends ComponentItem>
        extends AbsPresenter<M, V, D> implements BaseContract$Presenter<M, D> {

    public BasePresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    @Override
    public void init(D data) {
        super.init(data);
        initData(data);
    }

    /** A model without data leaves the view as it is. */
    public void initData(D data) {
        if (mView instanceof BaseContract$View && mModel instanceof BaseContract$Model) {
            Object modelData = ((BaseContract$Model) mModel).getData();
            if (modelData != null) {
                ((BaseContract$View) mView).bindData(modelData);
            }
        }
    }

    @Override
    public IContext getPageContext() {
        return mData != null ? mData.getPageContext() : null;
    }

    @Override
    public Activity getActivity() {
        return getPageContext() != null ? getPageContext().getActivity() : null;
    }

    @Override
    public GenericFragment getFragment() {
        return getPageContext() != null ? getPageContext().getFragment() : null;
    }

    @Override
    public EventBus getEventBus() {
        return getPageContext() != null ? getPageContext().getEventBus() : null;
    }

    @Override
    public IModule getModule() {
        return mData != null ? mData.getModule() : null;
    }

    @Override
    public ModuleComponent getComponent() {
        return mData != null ? mData.getComponent() : null;
    }

    @Override
    public void sendMessage(String type, Map<String, Object> params) {
        EventBus eventBus = getEventBus();
        if (eventBus != null) {
            Event event = new Event(type);
            event.data = params;
            eventBus.post(event);
        }
    }
}
