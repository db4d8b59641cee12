package app.tvhelper.base;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs posted work on the main (UI) thread.
 */
public class MainThread {

    public static final Handler handler = new Handler(Looper.getMainLooper());
}
