// Stand-in for an SDK's assertion logger (shipped obfuscated): reports a broken precondition to
// the log.
package c.s.a;

import android.util.Log;

public class b_2 {
    public static void b(String message) {
        Log.e("Preconditions", message);
    }
}
