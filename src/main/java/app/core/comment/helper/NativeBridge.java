package app.core.comment.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * A card's pending callback and the main-thread handler it is posted on; clearing the card drops
 * both.
 */
public class NativeBridge {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable callback;
}
