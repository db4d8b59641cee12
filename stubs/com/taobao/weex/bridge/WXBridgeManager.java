// Stand-in for the Weex SDK's bridge manager (com.taobao.weex.bridge.WXBridgeManager): the bridge
// to the Weex JavaScript engine. This build has no engine, so it only keeps the display size each
// page instance was given.
package com.taobao.weex.bridge;

import java.util.HashMap;
import java.util.Map;

public class WXBridgeManager {
    private static final WXBridgeManager INSTANCE = new WXBridgeManager();

    private final Map<String, int[]> displays = new HashMap<>();

    public static WXBridgeManager getInstance() {
        return INSTANCE;
    }

    /** The width and height (px) the page of this instance lays out to. */
    public synchronized void setDeviceDisplayOfPage(String instanceId, int width, int height) {
        displays.put(instanceId, new int[]{width, height});
    }
}
