package com.app.kraken.listener.error;

import com.alibaba.unikraken.api.inter.JSContext;

/** Told when a Kraken page fails to render: its context, an error code and message. */
public interface KrakenErrorListener {
    void onRenderException(JSContext jsContext, int code, String message);
}
