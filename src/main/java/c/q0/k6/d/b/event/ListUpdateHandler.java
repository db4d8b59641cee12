/*
 * Reacts to list events by their "type" field. "refresh" posts a load-previous-page event on the
 * page's event bus, then dispatches a scroll-to-top-and-refresh event with loadType 0 through
 * MiscUtils. "insert", "delete", other types and a missing type do nothing.
 */
package c.q0.k6.d.b.event;

import com.alibaba.fastjson.JSONObject;
import com.youku.kubus.Event;
import app.core.arch.item.ComponentItem;
import app.common.helpers.MiscUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理列表更新事件
 */
public class ListUpdateHandler extends EventHandler {


    public ListUpdateHandler(ComponentItem component) {
        this.component = component;
    }

    @Override
    public void handle(JSONObject event) {
        String type = event.getString("type");
        if (type == null) {
            return;
        }

        switch (type) {
            case "insert":
                break;
            case "delete":
                break;

            case "refresh": {
                // Posted first, so the bus sees the previous-page load request before the scroll
                // event is dispatched.
                Event pull2Refresh = new Event("kubus://refresh/notification/load_pre_page");
                component.getPageContext().getEventBus().post(pull2Refresh);

                // 刷新
                Event toTop = new Event("scroll_top_and_refresh");
                Map<String, Object> pageData = new HashMap<>();
                // loadType is stored as the Integer 0 in the event's data map, which is the only
                // entry in that map.
                pageData.put("loadType", 0);
                toTop.data = pageData;
                MiscUtils.dispatchEvent(component, toTop);
                break;
            }
        }

    }
}
