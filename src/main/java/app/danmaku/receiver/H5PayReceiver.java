/*
 * On the H5_PAY action, tells the manager's interact manager that user state changed; a null
 * intent or any other action is ignored.
 */
package app.danmaku.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class H5PayReceiver extends BroadcastReceiver {

    public final DanmakuManager controller;

    public H5PayReceiver(DanmakuManager manager) {
        this.controller = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }

        if ("com.youku.action.H5_PAY".equals(intent.getAction())) {
            controller.interactManager.onUserStateChanged(true);
        }
    }

}
