/*
 * Writes error-level Android log entries only when Logger2 debugging is on, a flag read once at
 * class load.
 */
package kraken.util;

import android.util.Log;

import app.log3.Logger2;

public class KrakenLog {

    public static final boolean debugEnabled = Logger2.debugEnabled;

    public static void logError(String tag,String msg){
        if(debugEnabled){
            Log.e("Krlog-" + tag,msg);
        }
    }

    public static void logThrowable(String tag, Throwable t){
        if(debugEnabled && debugEnabled){
            // Here the tag is fixed as Krlog- and the caller's tag becomes the message.
            Log.e("Krlog-",tag,t);
        }
    }
}
