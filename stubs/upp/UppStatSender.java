// Stand-in for the Taobao user-perception platform's statistics (upp): a custom event is written to
// the Android log; nothing is sent off the device.
package upp;

import android.util.Log;

public class UppStatSender {
    public static void commit(String page, int eventId, String arg1, String arg2, String arg3, String args) {
        Log.i("UppStat", page + " " + eventId + " " + arg1 + " " + arg2 + " " + arg3 + " " + args);
    }
}
