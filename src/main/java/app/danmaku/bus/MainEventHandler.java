package app.danmaku.bus;

import android.os.Handler;
import android.os.Looper;

import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.bus.Subscription;

/**
 * Delivers events on the main thread: directly when already on it, else queued to it.
 */
public class MainEventHandler implements EventHandler {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void handleEvent(final Subscription subscription, final DanmakuEvent event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            subscription.invoke(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    subscription.invoke(event);
                }
            });
        }
    }
}
