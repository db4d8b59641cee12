package com.alibaba.vase.v2.petals.highteleplay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

/**
 * Presenter of the high-teleplay card: binds the component's images, texts and its inner
 * (episode) adapter to the view. Its class name is on the home page's scroll white list.
 */
public class HighTelePlayPresenter extends AbsPresenter<HighTelePlayModel, HighTelePlayView, ComponentItem> {

    public HighTelePlayPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    public HighTelePlayPresenter(String modelClassName, String viewClassName, View renderView, IService service, Map params) {
        super(modelClassName, viewClassName, renderView, service, params);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        ModuleComponent component = item != null ? item.getComponent() : null;
        // No items, or a first item of type -1, leaves the list without an adapter (as the float).
        RecyclerView.Adapter adapter = null;
        if (component != null && component.getItems() != null && !component.getItems().isEmpty()
                && ((ComponentItem) component.getItems().get(0)).getType() != -1) {
            adapter = component.getInnerAdapter();
        }
        mView.bindData(mModel.componentValue, adapter);
        if (mModel.componentValue != null) {
            bindAutoTracker(mView.getRenderView(), DebugModule.buildComponentStatParams(mModel.componentValue), "all_tracker");
        }
    }
}
