package app.mivefen.identity;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler on which the adolescent-mode tips are posted.
 */
public class ChildIdentity {
    public static Handler handler = new Handler(Looper.getMainLooper());
}
