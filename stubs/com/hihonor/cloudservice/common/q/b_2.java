// Stand-in for the Honor ID SDK's queued account call (com.hihonor.cloudservice.common.q): the
// request bundle for the Honor ID service and the callback told how it ended.
package com.hihonor.cloudservice.common.q;

import android.content.Context;
import android.os.Bundle;

import app.auth.honor.internal.AuthErrorCallback;

public class b_2 {
    public final Context context;
    public final String packageName;
    public final Bundle request;
    public final AuthErrorCallback callback;

    public b_2(Context context, String packageName, Bundle request, AuthErrorCallback callback) {
        this.context = context;
        this.packageName = packageName;
        this.request = request;
        this.callback = callback;
    }
}
