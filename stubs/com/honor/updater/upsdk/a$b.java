// Stand-in for the Honor app updater SDK (outside SDK): the binder the system updater calls to show
// its user agreement in the caller's context. In this build no updater calls it back.
package com.honor.updater.upsdk;

import android.content.Context;
import android.os.Binder;

import java.lang.ref.WeakReference;

import app.update.impl.CallApiImpl;

public class a$b extends Binder {

    public final CallApiImpl callApi;
    public final WeakReference<Context> contextRef;

    public a$b(CallApiImpl callApi, WeakReference<Context> contextRef) {
        this.callApi = callApi;
        this.contextRef = contextRef;
    }
}
