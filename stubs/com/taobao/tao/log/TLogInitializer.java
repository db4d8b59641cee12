// Stand-in for the Taobao log SDK (com.taobao.tao.log): log set-up; keeps the key used for uploads,
// which never happen here.
package com.taobao.tao.log;

public class TLogInitializer {
    private static final TLogInitializer INSTANCE = new TLogInitializer();

    /** Set-up state: 2 means ready; the log writes to android.util.Log from the start. */
    public static final int STATE_READY = 2;

    public String rsaPublishKey;

    public static TLogInitializer getInstance() {
        return INSTANCE;
    }

    public int getInitState() {
        return STATE_READY;
    }

    public void changeRsaPublishKey(String rsaPublishKey) {
        this.rsaPublishKey = rsaPublishKey;
    }
}
