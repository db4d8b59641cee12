// Stand-in for the Weex page engine (com.taobao.weex): a component of a Weex page that holds child
// components in its ViewGroup.
package com.taobao.weex.ui.component;

import android.view.ViewGroup;

public abstract class WXVContainer<T extends ViewGroup> extends WXComponent<T> {
    public WXVContainer() {
    }

    public WXVContainer(app.weex.core.WeexInstance instance, WXVContainer parent, com.taobao.weex.ui.action.BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }
}
