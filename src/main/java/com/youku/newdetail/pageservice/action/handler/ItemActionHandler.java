package com.youku.newdetail.pageservice.action.handler;

import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.HashMap;
import java.util.Map;

import app.core.arch.item.ComponentItem;
import app.core.detail.page.action.base.ActionHandler;
import detail.util.DetailUtils;

/**
 * Handles "detail://one_arch/item": the action's value is a message for the item the action came
 * with (extra param "key_item"), which gets it with the action's extra params and the action
 * itself under "action".
 */
public class ItemActionHandler extends ActionHandler {

    @Override
    public void handleAction(ActionBean actionBean) {
        if (actionBean == null) {
            return;
        }
        Object object = actionBean.getExtraParam("key_item");
        if (!(object instanceof ComponentItem)) {
            DetailUtils.reportDetailLog("ItemActionHandler no item, value:" + actionBean.getValue());
            return;
        }
        Map<String, Object> params = new HashMap<>(actionBean.getExtraParams());
        params.put("action", actionBean);
        ((ComponentItem) object).onMessage(actionBean.getValue(), params);
    }
}
