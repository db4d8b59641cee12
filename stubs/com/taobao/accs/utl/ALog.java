// Stand-in for the Taobao push channel SDK (com.taobao.accs): channel log switches; the log goes to android.util.Log.
package com.taobao.accs.utl;

public class ALog {
    public static volatile boolean printLog;
    public static volatile boolean useTlog;

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    public static void setUseTlog(boolean use) {
        useTlog = use;
    }
}
