// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer, its trace log): writes the
// trace points to android.util.Log.
package c.a.m.f;

import android.util.Log;

public class b_2 {
    public static void c(String point) {
        Log.i("PopLayer", point);
    }
}
