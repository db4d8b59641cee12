package com.youku.noveladsdk.playerad.model;

import java.util.Map;

/**
 * An event an ad sends to the player's ad plug-ins (e.g. 90001 open a pop-up page, 90002 preload
 * its weex page), with its parameters.
 */
public class AdEvent {
    private final int type;
    private final Map<String, Object> params;

    public AdEvent(int type, Map<String, Object> params) {
        this.type = type;
        this.params = params;
    }

    public int getType() {
        return type;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
