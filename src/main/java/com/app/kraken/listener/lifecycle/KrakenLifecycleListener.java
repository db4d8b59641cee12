package com.app.kraken.listener.lifecycle;

import com.alibaba.unikraken.api.inter.JSContext;

/** The steps of a Kraken page: its JS context made and released, its page start, end and render. */
public interface KrakenLifecycleListener {
    void onPageStart(JSContext jsContext);

    void onContextCreated(JSContext jsContext);

    void onContextReleased(JSContext jsContext);

    void onPageEnd(JSContext jsContext);

    void onRenderSuccess(JSContext jsContext);
}
