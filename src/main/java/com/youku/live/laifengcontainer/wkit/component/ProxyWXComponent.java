package com.youku.live.laifengcontainer.wkit.component;

import android.view.View;

import c.i0.o0.j_2;

import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * Base of the Laifeng room's native page components: a Weex component whose host view the
 * subclass makes (initComponentHostView).
 */
public abstract class ProxyWXComponent<T extends View> extends WXComponent<T> {

    public ProxyWXComponent(j_2 instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public ProxyWXComponent(j_2 instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }
}
