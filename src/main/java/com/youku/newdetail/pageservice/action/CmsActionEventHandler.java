package com.youku.newdetail.pageservice.action;

import android.app.Activity;

import com.youku.detail.dto.DetailBaseItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.Map;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.service.lookup.TLogReporter;
import app.data.ActionBean2;

/**
 * Runs the detail cards' clicks: a card posts "doAction" on its page's bus with the clicked item
 * ("action_item") or its component ("action_component"); the item's action (the "action" of its
 * data) goes to the page's action service, with the item and its component as the extra params
 * "key_item" and "key_component" the handlers read. A click on a whole card (no item) or on an
 * item without an action is left to other subscribers.
 */
public class CmsActionEventHandler {
    /** The detail page the cards are on; when null, the clicked item's page activity. */
    public final Activity activity;

    public CmsActionEventHandler(Activity activity) {
        this.activity = activity;
    }

    public CmsActionEventHandler() {
        this(null);
    }

    @Subscribe(eventType = "doAction", priority = 100)
    public void doAction(Event event) {
        if (event == null || !(event.data instanceof Map)) {
            return;
        }
        Map<?, ?> params = (Map<?, ?>) event.data;
        Object item = params.get("action_item");
        Object component = params.get("action_component");
        ComponentItem componentItem = item instanceof ComponentItem ? (ComponentItem) item : null;
        ActionBean actionBean = getActionBean(componentItem);
        Activity page = activity != null ? activity
                : componentItem != null && componentItem.getPageContext() != null ? componentItem.getPageContext().getActivity() : null;
        if (actionBean == null || page == null) {
            return;
        }
        actionBean.setExtraParams("key_item", componentItem);
        actionBean.setExtraParams("key_component", component instanceof ModuleComponent ? component : componentItem.getComponent());
        if (Boolean.TRUE.equals(params.get("action_force_big_refresh"))) {
            actionBean.setExtraParams("action_force_big_refresh", Boolean.TRUE);
        }
        TLogReporter.getActionService(page).doAction(actionBean);
    }

    /** The item's action: its value's "action", else that of its parsed data; null when it has none. */
    public static ActionBean getActionBean(ComponentItem item) {
        if (item == null || !(item.getProperty() instanceof DetailBaseItemValue)) {
            return null;
        }
        DetailBaseItemValue value = (DetailBaseItemValue) item.getProperty();
        if (value.getActionBean() != null) {
            return value.getActionBean();
        }
        Object data = value.getBaseItemData();
        return data instanceof ActionBean2 ? ((ActionBean2) data).getAction() : null;
    }
}
