package app.danmaku.bus;

import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.bus.Subscription;

/**
 * Delivers events on the thread that posts them.
 */
public class BackupEventHandler implements EventHandler {

    @Override
    public void handleEvent(Subscription subscription, DanmakuEvent event) {
        subscription.invoke(event);
    }
}
