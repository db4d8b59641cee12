// Stand-in for the Weex SDK (com.taobao.weex.common): a module or object released when its Weex
// instance is destroyed; isDestroyed tells whether it already was.
package com.taobao.weex.common;

public interface Destroyable {
    void destroy();

    default boolean isDestroyed() {
        return false;
    }
}
