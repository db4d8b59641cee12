// Stand-in for the Kraken page engine's module API (com.alibaba.unikraken): the page a module call
// came from, by its context id and url.
package com.alibaba.unikraken.api.inter;

public interface JSContext {
    String getContextId();

    String getUrl();
}
