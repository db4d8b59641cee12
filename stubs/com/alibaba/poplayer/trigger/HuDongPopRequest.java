// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): a pop-up request made by a trigger event for a config.
package com.alibaba.poplayer.trigger;

import android.app.Activity;

import java.util.Map;

import com.alibaba.poplayer.layermanager.PopRequest;

public class HuDongPopRequest extends PopRequest {
    public final Event mEvent;
    public final BaseConfigItem mConfigItem;
    private Map<String, Object> popCheckResponse;

    public HuDongPopRequest(int domain, Event event, BaseConfigItem configItem, Activity activity, String pageName, c_2 listener) {
        super(domain, configItem == null ? null : configItem.layerType, activity, pageName, listener,
                configItem == null ? 0 : configItem.priority, configItem != null && configItem.enqueue,
                configItem != null && configItem.forcePopRespectingPriority, false);
        this.mEvent = event;
        this.mConfigItem = configItem;
    }

    public BaseConfigItem getConfigItem() {
        return mConfigItem;
    }

    public Event getEvent() {
        return mEvent;
    }

    /** The answer of the user check for this pop-up. */
    public void setPopCheckResponse(Map<String, Object> response) {
        this.popCheckResponse = response;
    }

    /** The config of request, or null when it is not a trigger request. */
    public static BaseConfigItem getConfigFromRequest(PopRequest request) {
        return request instanceof HuDongPopRequest ? ((HuDongPopRequest) request).mConfigItem : null;
    }

    /** The config uuid of request, or "" when it has none. */
    public static String getUUID(PopRequest request) {
        BaseConfigItem item = getConfigFromRequest(request);
        return item == null || item.uuid == null ? "" : item.uuid;
    }
}
