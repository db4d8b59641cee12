/*
 * Weex component built on ProxyWXComponent whose host view is a plain FrameLayout; both
 * constructors only forward instance, parent, optional type and component data.
 */
package com.youku.live.laifengcontainer.wkit.component;

import android.content.Context;
import android.widget.FrameLayout;

import c.i0.o0.j_2;

import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

public class Follow extends ProxyWXComponent<FrameLayout> {
    public Follow(j_2 instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public Follow(j_2 instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    public FrameLayout initComponentHostView(Context context) {
        // The host view is created with no children and no layout params set here.
        return new FrameLayout(context);
    }
}
