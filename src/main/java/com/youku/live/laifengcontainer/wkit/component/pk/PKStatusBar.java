package com.youku.live.laifengcontainer.wkit.component.pk;

import android.content.Context;

import c.i0.o0.j_2;

import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The Laifeng room's PK frame ("dg-pk-frame", registered by ILaifengManagerImp): a Weex component
 * whose host view is the PK bar container, PKBarImpl, which shows the bar the room's PK picks.
 */
public class PKStatusBar extends WXComponent<PKBarImpl> {

    public PKStatusBar(j_2 instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public PKStatusBar(j_2 instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    public PKBarImpl initComponentHostView(Context context) {
        return new PKBarImpl(context);
    }
}
