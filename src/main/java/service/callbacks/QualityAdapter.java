package service.callbacks;

import android.os.Handler;
import android.os.Looper;

/** Holds the main-thread handler the main-thread service connection posts its callbacks to. */
public final class QualityAdapter {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private QualityAdapter() {
    }
}
