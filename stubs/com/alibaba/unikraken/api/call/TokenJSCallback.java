// Stand-in for the Kraken page engine's module API (com.alibaba.unikraken): the callback a module
// method is handed, passing each result on to the page's own callback.
package com.alibaba.unikraken.api.call;

import com.alibaba.unikraken.api.inter.JSCallback;

public class TokenJSCallback implements JSCallback {

    private final JSCallback callback;

    public TokenJSCallback(JSCallback callback) {
        this.callback = callback;
    }

    @Override
    public void invoke(Object data) {
        if (callback != null) {
            callback.invoke(data);
        }
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
        if (callback != null) {
            callback.invokeAndKeepAlive(data);
        }
    }
}
