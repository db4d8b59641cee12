// Stand-in for the Oscar media recorder SDK's logger (shipped obfuscated): the field a says whether
// debug output is on; a(tag, msg) logs info, b(tag, msg) logs an error.
package c.b0.a.m;

import android.util.Log;

public class c_2 {
    public static boolean a = Log.isLoggable("oscar", Log.DEBUG);

    public static void a(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.e(tag, msg);
    }
}
