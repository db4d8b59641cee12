/*
 * Turns a network response callback into a call on a Kotlin Function1<Boolean, Unit>. onResponse
 * passes the response's isSuccess() flag to the stored function. onFilter does nothing beyond its
 * hook check.
 */
package com.alibaba.vase.v2.petals.hotComment.utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.youku.arch.io.IResponse;
import app.core.net.callback.ResponseCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PraiseManager$Companion$AddLikeCallback implements ResponseCallback {
    /**
     * Each method checks this hook first. When InstrumentAPI.support accepts it for the method's
     * key, the call goes to surgeon$dispatch and the normal body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    public final Function1<Boolean, Unit> callback;

    public PraiseManager$Companion$AddLikeCallback(Function1<? super Boolean, Unit> callback) {
        this.callback = (Function1<Boolean,Unit>) callback;
    }

    @Override
    public void onResponse(IResponse response) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, response});
            return;
        }
        // A null response or a null callback ends the call silently, so the caller's function is
        // never told the outcome.
        if (response == null) {
            return;
        }
        Function1<Boolean, Unit> function = this.callback;
        if (function == null) {
            return;
        }
        function.invoke(response.isSuccess());
    }

    @Override
    public void onFilter(IResponse response) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, response});
        }
    }
}
