// Stand-in for the Weex page engine (com.taobao.weex), which cannot run here: a native component
// of a Weex page, which makes its host view and belongs to a page instance.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import app.weex.core.WeexInstance;

public abstract class WXComponent<T extends View> {
    /** The page instance the component belongs to; there is none while the engine cannot run. */
    public WeexInstance mInstance;

    /** The engine's page instance, the parent container and the page's data of the component (null when made without). */
    public c.i0.o0.j_2 mWXSDKInstance;
    public WXVContainer mParent;
    public com.taobao.weex.ui.action.BasicComponentData mBasicComponentData;
    public int mType;

    public WXComponent() {
    }

    public WXComponent(c.i0.o0.j_2 instance, WXVContainer parent, com.taobao.weex.ui.action.BasicComponentData basicComponentData) {
        this(instance, parent, 0, basicComponentData);
    }

    public WXComponent(c.i0.o0.j_2 instance, WXVContainer parent, int type, com.taobao.weex.ui.action.BasicComponentData basicComponentData) {
        this.mWXSDKInstance = instance;
        this.mParent = parent;
        this.mType = type;
        this.mBasicComponentData = basicComponentData;
    }

    public WeexInstance getInstance() {
        return mInstance;
    }

    /** Makes the view the component shows. */
    public abstract T initComponentHostView(Context context);
}
