// Stand-in for the Honor app updater SDK (outside SDK): the binder handed to the system updater that
// reports the update's download and install progress back to the caller's listener. In this build no
// updater calls it back, so it only holds what the call gave it.
package com.honor.updater.upsdk;

import android.os.Binder;

import app.update.callback.DownloadListener2;
import app.update.impl.CallApiImpl;

public class a$a extends Binder {

    /** One of the updater's event codes (the SDK's constant; unset in this stand-in). */
    public static int c_4;

    public final CallApiImpl callApi;
    public final com.honor.updater.upsdk.l.a_2[] updateArray;
    public final DownloadListener2 listener;

    public a$a(CallApiImpl callApi, com.honor.updater.upsdk.l.a_2[] updateArray, DownloadListener2 listener) {
        this.callApi = callApi;
        this.updateArray = updateArray;
        this.listener = listener;
    }
}
