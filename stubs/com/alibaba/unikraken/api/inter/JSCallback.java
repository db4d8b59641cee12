// Stand-in for the Kraken page engine's module API (com.alibaba.unikraken): a callback into the
// page that called a module method; invokeAndKeepAlive leaves it usable for further calls.
package com.alibaba.unikraken.api.inter;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
