/*
 * Horizontal presenter that can append a trailing more item to its component. On init,
 * canDisplayMore decides whether the item belongs. The item is created once through createMoreData
 * and added to or removed from the component on the page's DOM thread. The base init then binds
 * the list. The default createMoreData returns null, so a subclass must override it before any
 * item is added.
 */
package com.alibaba.vasecommon.common_horizontal.presenter;

import android.text.TextUtils;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.debug.api.config.DebugConfig;
import app.horizontal.item.AddItemRunnable;
import app.horizontal.item.RemoveItemRunnable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Model;
import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$View;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;

public abstract class HorizontalAddMoreBasePresenter<M extends HorizontalBaseContract$Model, V extends HorizontalBaseContract$View> extends HorizontalBasePresenter<M, V> {
    /**
     * The appended item is kept across init calls, so the same instance is reused and can be found
     * in the item list.
     */
    public ComponentItem moreData;
    public ComponentItem currentData;

    public HorizontalAddMoreBasePresenter(String id, String presenterId, View view, IService service, String key) {
        super(id, presenterId, view, service, key);
    }

    @Override
    public void init(ComponentItem data) {
        if (data == null) {
            return;
        }
        // This must be set before canDisplayMore runs, because that method reads currentData.
        this.currentData = data;
        ModuleComponent component = data.getComponent();
        if (canDisplayMore()) {
            if (this.moreData == null) {
                this.moreData = createMoreData(this.currentData.getPageContext());
            }
            // The item is added only if it is absent, so repeated inits never add it twice. Its
            // index is the current child count, which places it last.
            if (this.moreData != null && !component.getItems().contains(this.moreData)) {
                this.moreData.setIndex(component.getChildCount());
                this.moreData.setComponent(component);
                this.currentData.getPageContext().runOnDomThread(new AddItemRunnable(this, component));
            }
        } else if (this.moreData != null && component.getItems().contains(this.moreData)) {
            this.currentData.getPageContext().runOnDomThread(new RemoveItemRunnable(this, component));
        }
        // The base init runs right after the add or removal is queued on the DOM thread, not after
        // that change has run.
        super.init(data);
    }

    public ComponentItem createMoreData(IContext iContext) {
        return null;
    }

    public boolean canDisplayMore() {
        boolean result = false;
        if (!(this.currentData == null || this.currentData.getComponent() == null)) {
            ModuleComponent component = this.currentData.getComponent();
            if (!(component.getProperty() == null || !(component.getProperty() instanceof BasicComponentValue) || component.getItems() == null)) {
                // The more item itself is not counted. For example, 4 children including it count
                // as 3, which still passes the check below.
                int count = component.getChildCount();
                if (component.getItems().contains(this.moreData)) {
                    count--;
                }
                // At least three real items are required.
                if (count > 2) {
                    BasicComponentValue componentValue = (BasicComponentValue) component.getProperty();
                    if (componentValue != null) {
                        JSONObject data = componentValue.data;
                        // displayMoreItem must be exactly the string "1".
                        if (data != null && "1".equals(data.getString("displayMoreItem"))) {
                            Action action = componentValue.action;
                            // This falls back to the module's action; the module property must
                            // then be a BasicModuleValue, or the cast throws.
                            if (action == null) {
                                action = ((BasicModuleValue) component.getModule().getProperty()).getAction();
                            }
                            DebugConfig.checkConfig();
                            // A missing action or an empty action value leaves the result false.
                            if (!(action == null || TextUtils.isEmpty(action.value))) {
                                result = true;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}
