// Stand-in for the Weex SDK (com.taobao.weex.common): how a Weex page is rendered.
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC
}
