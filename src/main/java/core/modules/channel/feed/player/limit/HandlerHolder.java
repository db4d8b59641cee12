package core.modules.channel.feed.player.limit;

import android.os.Handler;
import android.os.Looper;

/**
 * Owns a main-thread handler that its work is posted to.
 */
public abstract class HandlerHolder {

    public final Handler handler = new Handler(Looper.getMainLooper());
}
