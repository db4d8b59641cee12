// Stand-in for the Alibaba pop-up layer debug console (com.alibaba.poplayerconsole): runs debug
// actions sent from a web page; "clearCount" clears the pop-up counts.
package com.alibaba.poplayerconsole.debug;

import com.alibaba.poplayer.utils.PopLayerSharedPrererence;

import web.container.bridge.plugin.JsCallback;

public class PopLayerDebugManager {
    /** Runs action; false when the action is unknown. */
    public boolean execute(String action, String params, JsCallback callback) {
        if ("clearCount".equals(action)) {
            PopLayerSharedPrererence.clearPopCounts();
            return true;
        }
        return false;
    }
}
