// Stand-in for the Taobao push channel SDK (com.taobao.accs): information passed with channel events.
package com.taobao.accs.base;

public class TaoBaseService {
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
