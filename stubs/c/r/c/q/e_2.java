// Stand-in for Huawei Mobile Services' analytics holder (shipped obfuscated): a(context) makes the
// process's analytics instance once and returns the holder; c_4 is that instance.
package c.r.c.q;

import android.content.Context;

import com.huawei.hianalytics.process.HiAnalyticsInstance;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();
    public static HiAnalyticsInstance c_4;

    public static synchronized e_2 a(Context context) {
        if (c_4 == null) {
            c_4 = new HiAnalyticsInstance();
        }
        return INSTANCE;
    }
}
