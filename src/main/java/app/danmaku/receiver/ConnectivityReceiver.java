package app.danmaku.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;

import app.danmaku.log.DanmakuLog;
import app.danmaku.request.DanmakuRequestState;

/**
 * When the network comes back after a danmaku request failed, loading is tried again, so the
 * minutes missed while offline are fetched without waiting for the next seek.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public final WeakReference<DanmakuManager> managerRef;

    public ConnectivityReceiver(DanmakuManager manager) {
        this.managerRef = new WeakReference<>(manager);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        DanmakuManager manager = managerRef.get();
        if (manager == null || manager.interactManager == null) {
            return;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return;
            }
            DanmakuRequestState requestState = manager.interactManager.requestState;
            if (requestState != null && !requestState.released
                    && (requestState.hasError || !requestState.failedMinutes.isEmpty())) {
                DanmakuLog.d("network connected, reload danmaku after failure");
                manager.interactManager.loadDanmaku(false);
            }
        } catch (Exception e) {
            DanmakuLog.d("connectivity check failed: " + e.getMessage());
        }
    }
}
