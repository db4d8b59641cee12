// Stand-in for the Weex page engine (com.taobao.weex), which cannot run here: a callback into a page.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
