package app.core.detail.page.action.handler;

import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.detail.page.action.base.ActionHandler;
import detail.util.DetailUtils;

/**
 * Handles "detail://one_arch/component": the action's value is a message for the component the
 * action came with (extra param "key_component"); the component's items get it with the action's
 * extra params and the action itself under "action", until one takes it.
 */
public class ComponentActionHandler extends ActionHandler {

    @Override
    public void handleAction(ActionBean actionBean) {
        if (actionBean == null) {
            return;
        }
        Object object = actionBean.getExtraParam("key_component");
        if (!(object instanceof ModuleComponent)) {
            DetailUtils.reportDetailLog("ComponentActionHandler no component, value:" + actionBean.getValue());
            return;
        }
        List<ComponentItem> items = ((ModuleComponent) object).getItems();
        if (items == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>(actionBean.getExtraParams());
        params.put("action", actionBean);
        for (ComponentItem item : items) {
            if (item != null && item.onMessage(actionBean.getValue(), params)) {
                return;
            }
        }
    }
}
