// Stand-in for the Taobao push channel SDK (com.taobao.accs): information passed with channel events,
// and the service the channel hands a business's events to (bind results, data, responses, sends,
// unbinds). No channel runs here, so no event arrives and the service binds nothing.
package com.taobao.accs.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class TaoBaseService extends Service {
    /** The channel binds no one here. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onBind(String serviceId, int errorCode, ExtraInfo info);

    public abstract void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo info);

    public abstract void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo info);

    public abstract void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo info);

    public abstract void onUnbind(String serviceId, int errorCode, ExtraInfo info);

    /** Extra information of a message. */
    public static class ExtraInfo {
        public int connType;
        public String fromHost;
    }

    /** The state of a connection. */
    public static class ConnectInfo {
        public final String host;
        public final boolean connected;
        public final int errorCode;
        public final String errordetail;

        public ConnectInfo(String host, boolean connected, int errorCode, String errordetail) {
            this.host = host;
            this.connected = connected;
            this.errorCode = errorCode;
            this.errordetail = errordetail;
        }
    }
}
