package com.youku.live.livesdk.wkit.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.youku.live.widgets.protocol.Orientation;

import app.media.live.widget.ScreenState;

/**
 * "dg-screen" weex module: tells a room page how the room is turned now.
 */
public class Screen extends WXModule {
    @JSMethod
    public void getOrientation(JSCallback callback) {
        if (callback != null) {
            callback.invoke(ScreenState.orientation == Orientation.ORIENTATION_LANDSCAPE ? "landscape" : "portrait");
        }
    }
}
