/*
 * Weex component extending WXComponent directly, unlike Follow, with an empty FrameLayout as its
 * host view; both constructors only forward instance, parent, optional type and component data.
 */
package com.youku.live.laifengcontainer.wkit.component;

import android.content.Context;
import android.widget.FrameLayout;

import c.i0.o0.j_2;

import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class OnlineList extends WXComponent<FrameLayout> {

    public OnlineList(j_2 instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public OnlineList(j_2 instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    public FrameLayout initComponentHostView(Context context) {
        // A fresh FrameLayout for the given context, with no children added here.
        return new FrameLayout(context);
    }
}
