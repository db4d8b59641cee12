/*
 * Presenter for a horizontal subscribe strip whose trailing more entry is a generic item of type
 * 13004, created for the given context. canDisplayMore shows that entry only when three conditions
 * hold. The component must hold real items besides the more entry. Its property must carry data
 * whose displayMoreItem equals the string "1". An action with a non-empty value must exist on the
 * component or, failing that, on its module.
 */
package com.alibaba.vase.v2.petals.subscribe;

import android.text.TextUtils;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.zalnorix.item.GenericItem;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.common_horizontal.presenter.HorizontalSubscribeBasePresenter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;

import app.core.debug.api.config.DebugConfig;

public class HorizontalSubscribeGPresenter extends HorizontalSubscribeBasePresenter {

    public HorizontalSubscribeGPresenter(String tag, String type, View view, IService service, String layerName) {
        super(tag, type, view, service, layerName);
    }

    @Override
    public ComponentItem createMoreData(IContext context) {
        ComponentItem item = new GenericItem<>(context);
        item.setType(13004);
        return item;
    }

    @Override
    public boolean canDisplayMore() {
        if (mData == null || mData.getComponent() == null) {
            return false;
        }

        ModuleComponent component = mData.getComponent();
        if (component.getProperty() == null || !(component.getProperty() instanceof BasicComponentValue)) {
            return false;
        }
        if (component.getItems() == null) {
            return false;
        }
        // Example: five children, one of which is the more item already in the list, give a count
        // of four. A list holding only the more item gives zero and hides the entry.
        int count = component.getChildCount();
        if (component.getItems().contains(moreData)) {
            count -= 1;
        }
        if (count <= 0) {
            return false;
        }
        BasicComponentValue property = (BasicComponentValue) component.getProperty();
        if (property == null) {
            return false;
        }

        JSONObject data = property.data;
        if (data == null) {
            return false;
        }

        if (!"1".equals(data.getString("displayMoreItem"))) {
            return false;
        }

        Action action = property.action;
        // Falls back to the module property's action when the component has none.
        if (action == null) {
            BasicModuleValue moduleValue = (BasicModuleValue) component.getModule().getProperty();
            action = moduleValue.getAction();
        }
        DebugConfig.check();
        return action != null && !TextUtils.isEmpty(action.value);
    }
}
