// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): a service of the SDK's other processes;
// with no ad SDK here there is nothing to bind to.
package com.bytedance.sdk.openadsdk.stub.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloaderServerManager extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
