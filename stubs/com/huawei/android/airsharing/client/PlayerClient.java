// Stand-in for the Huawei cast SDK's player client (com.huawei.android.airsharing.client): the
// link to the phone's Huawei cast service. No such service exists here, so the client does not
// initialise, finds no devices, is never connected and plays nothing.
package com.huawei.android.airsharing.client;

import android.content.Context;
import android.util.Log;

import com.huawei.android.airsharing.api.IAidlMediaPlayerListener;
import com.huawei.android.airsharing.api.IEventListener;
import com.huawei.android.airsharing.api.PlayInfo;

import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerClient {
    private static final String TAG = "PlayerClient";
    private static final PlayerClient INSTANCE = new PlayerClient();

    private final CopyOnWriteArrayList<IEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IAidlMediaPlayerListener> playerListeners = new CopyOnWriteArrayList<>();

    public static PlayerClient getInstance() {
        return INSTANCE;
    }

    /** Returns false: there is no cast service to bind to. */
    public boolean init(Context context) {
        Log.i(TAG, "no Huawei cast service on this device");
        return false;
    }

    public void registerListener(IEventListener listener) {
        if (listener != null) {
            eventListeners.addIfAbsent(listener);
        }
    }

    public void registerMediaPlayerListener(IAidlMediaPlayerListener listener) {
        if (listener != null) {
            playerListeners.addIfAbsent(listener);
        }
    }

    public boolean isConnected() {
        return false;
    }

    /** Returns false: with no cast service no scan starts. */
    public boolean startScan(int timeoutSeconds) {
        return false;
    }

    /** Returns false: nothing is connected to play on. */
    public boolean play(PlayInfo playInfo) {
        return false;
    }
}
