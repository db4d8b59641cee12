/*
 * Receives a push service result through the IPushCallback binder interface and hands it to a
 * pending request. onResult moves the work onto a pool thread, decodes the response header into a
 * status code and message, fills the caller's message object from the body when it is an
 * IMessageEntity, wraps the status in an ApiException, and completes the request held by the
 * NlsEngine.TaskCallback.
 */
package com.hihonor.push.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import core.push.kit.internal.NlsEngine;
import core.push.kit.internal.AvatarPresenter;
import core.push.kit.internal.util.flow.BaseActivity2;

import com.hihonor.push.framework.aidl.DataBuffer;
import com.hihonor.push.framework.aidl.IMessageEntity;
import com.hihonor.push.framework.aidl.IPushCallback;
import com.hihonor.push.framework.aidl.MessageCodec;
import com.hihonor.push.framework.aidl.entity.ResponseHeader;
import com.hihonor.push.sdk.common.data.ApiException;

import java.util.concurrent.Executors;

public class PushResultCallback extends IPushCallback.Stub {
    public final AvatarPresenter callback;
    public final Context context;
    /**
     * Result target passed back to the request; filled in place from the response body only when
     * it implements IMessageEntity, otherwise delivered unchanged.
     */
    public final Object message;

    public PushResultCallback(Context context, Object obj, AvatarPresenter callback) {
        this.context = context;
        this.message = obj;
        this.callback = callback;
    }

    @Override // com.hihonor.push.framework.aidl.IPushCallback
    public void onResult(final DataBuffer dataBuffer) {
        Executors.newCachedThreadPool().submit(new Runnable() { // from class: com.hihonor.push.sdk.PushResultCallback.1
            @Override // java.lang.Runnable
            public void run() {
                Bundle header = dataBuffer.getHeader();
                Bundle body = dataBuffer.getBody();
                ResponseHeader responseHeader = new ResponseHeader();
                MessageCodec.parseMessageEntity(header, responseHeader);
                Object obj = PushResultCallback.this.message;
                if (obj instanceof IMessageEntity) {
                    MessageCodec.parseMessageEntity(body, (IMessageEntity) obj);
                }
                // Built for every response whatever the status code, so the request always
                // receives the code and message from the header.
                ApiException apiException = new ApiException(responseHeader.getStatusCode(), responseHeader.getStatusMessage());
                // The cast requires the callback to be an NlsEngine.TaskCallback; any other
                // AvatarPresenter throws ClassCastException here on the pool thread.
                NlsEngine.TaskCallback taskCallback = (NlsEngine.TaskCallback) PushResultCallback.this.callback;
                BaseActivity2 request = taskCallback.request;
                // Tell the engine's handler that this request has finished, then deliver the result
                Handler handler = NlsEngine.instance.handler;
                handler.sendMessage(handler.obtainMessage(2, request));
                taskCallback.request.complete(PushResultCallback.this.context, apiException, PushResultCallback.this.message);
            }
        });
    }
}
