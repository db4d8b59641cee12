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

    /** Turns touches on the host view into gestures; null when the component takes none. */
    public com.taobao.weex.ui.view.gesture.WXGesture mGesture;

    public WXComponent() {
    }

    /** A component of the page instance (the app's own instance type), with its parent and data. */
    public WXComponent(WeexInstance instance, WXVContainer parent, com.taobao.weex.ui.action.BasicComponentData basicComponentData) {
        this.mInstance = instance;
        this.mParent = parent;
        this.mBasicComponentData = basicComponentData;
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

    /** The view made by initComponentHostView, once the engine has asked for it. */
    public T mHost;

    /** Called once the host view exists; the component may start feeding it. */
    public void onHostViewInitialized(T host) {
        mHost = host;
    }

    /** The component leaves its page: it drops its host view. */
    public void destroy() {
        mHost = null;
    }

    /** Makes the view the component shows. */
    public abstract T initComponentHostView(Context context);
}
