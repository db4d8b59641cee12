/*
 * Writes error messages to logcat with the tag prefixed, so tag "net" becomes "Krlog-net".
 */
package app.log;

import android.util.Log;

public class KrakenLogger {

    public static void logError(String tag, String content){
        Log.e("Krlog-"+tag,content);
    }
}
