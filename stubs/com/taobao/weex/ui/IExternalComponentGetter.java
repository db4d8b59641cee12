// Stand-in for the Weex page engine (com.taobao.weex), outside SDK: the lookup an app registers
// so that a component type unknown to the engine is resolved to a class when a page uses it.
package com.taobao.weex.ui;

import c.i0.o0.j_2;

import com.taobao.weex.ui.component.WXComponent;

public interface IExternalComponentGetter {
    /** The component class for the type in the page's instance; null when there is none. */
    Class<? extends WXComponent> getExternalComponentClass(String type, j_2 instance);
}
