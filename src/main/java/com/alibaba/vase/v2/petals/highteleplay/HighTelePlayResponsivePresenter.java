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
 * Presenter of the responsive high-teleplay card (the card whose episode list hides on narrow
 * widths, see HighTelePlayResponsiveView): binds the component and its inner adapter.
 */
public class HighTelePlayResponsivePresenter extends AbsPresenter<HighTelePlayModel, HighTelePlayResponsiveView, ComponentItem> {

    public HighTelePlayResponsivePresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    public HighTelePlayResponsivePresenter(String modelClassName, String viewClassName, View renderView, IService service, Map params) {
        super(modelClassName, viewClassName, renderView, service, params);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        ModuleComponent component = item != null ? item.getComponent() : null;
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
