// Stand-in for the Taobao push channel SDK (com.taobao.accs): a channel client. No push server is reached here: the
// channel never connects, so binding reports failure and sent data is answered as not sent.
package com.taobao.accs;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.taobao.accs.base.AccsConnectStateListener;

public class ACCSClient {
    /** Error code of a channel that is not connected. */
    public static final int ERROR_NO_NETWORK = -9;
    private static final Map<String, ACCSClient> CLIENTS = new ConcurrentHashMap<>();
    static volatile int environment;

    public final AccsClientConfig config;
    private final List<AccsConnectStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private volatile IAppReceiver receiver;

    private ACCSClient(AccsClientConfig config) {
        this.config = config;
    }

    public static void setEnvironment(Context context, int env) {
        environment = env;
    }

    public static void init(Context context, AccsClientConfig config) throws AccsException {
        if (config == null) {
            throw new AccsException("config is null");
        }
        CLIENTS.put(config.tag, new ACCSClient(config));
    }

    public static ACCSClient getAccsClient(String tag) throws AccsException {
        ACCSClient client = CLIENTS.get(tag);
        if (client == null) {
            throw new AccsException("no client for tag " + tag);
        }
        return client;
    }

    public void bindApp(String ttid, IAppReceiver receiver) {
        this.receiver = receiver;
        if (receiver != null) {
            receiver.onBindApp(ERROR_NO_NETWORK);
        }
    }

    public void bindUser(String userId) {
        IAppReceiver current = receiver;
        if (current != null) {
            current.onBindUser(userId, ERROR_NO_NETWORK);
        }
    }

    public void unbindUser() {
        IAppReceiver current = receiver;
        if (current != null) {
            current.onUnbindUser(ERROR_NO_NETWORK);
        }
    }

    public void registerConnectStateListener(AccsConnectStateListener listener) {
        if (listener != null) {
            stateListeners.add(listener);
        }
    }

    public String sendData(ACCSManager.AccsRequest request) {
        Log.i("ACCSClient", config.tag + ": no push channel, not sent to " + request.serviceId);
        IAppReceiver current = receiver;
        if (current != null) {
            current.onSendData(request.dataId, ERROR_NO_NETWORK);
        }
        return request.dataId;
    }
}
