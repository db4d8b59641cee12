// Stand-in for the Weex page engine (com.taobao.weex), which cannot run here: the <div> component,
// a plain container whose host view is a FrameLayout.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.widget.FrameLayout;

import app.weex.core.WeexInstance;

import com.taobao.weex.ui.action.BasicComponentData;

public class WXDiv extends WXVContainer<FrameLayout> {
    public WXDiv(WeexInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /** The host view; the component's gesture handler (mGesture), when set, gets its touches. */
    @Override
    public FrameLayout initComponentHostView(Context context) {
        FrameLayout host = new FrameLayout(context);
        if (mGesture != null) {
            host.setOnTouchListener(mGesture);
        }
        return host;
    }
}
