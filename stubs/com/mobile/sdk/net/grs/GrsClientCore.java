// Stand-in for the Honor GRS SDK (com.mobile.sdk.net.grs): the client of one base info; its set-up
// (the API manager and its caches) runs in the background, initFuture tells when it is done.
package com.mobile.sdk.net.grs;

import android.content.Context;

import com.hihonor.framework.network.grs.GrsBaseInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class GrsClientCore {
    private static final ExecutorService INIT = Executors.newSingleThreadExecutor();

    public final Context context;
    public final GrsBaseInfo baseInfo;
    public volatile GrsApiManager apiManager;
    public final Future<Boolean> initFuture;

    public GrsClientCore(Context context, GrsBaseInfo baseInfo) {
        this.context = context;
        this.baseInfo = baseInfo;
        this.initFuture = INIT.submit(() -> {
            if (context == null || baseInfo == null) {
                return false;
            }
            apiManager = new GrsApiManager(context, baseInfo);
            return true;
        });
    }
}
