/*
 * Contract for code that receives a bus event together with its subscription.
 */
package app.danmaku.bus;

import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.bus.Subscription;

/**
 * 事件处理接口
 */
public interface EventHandler {

    void handleEvent(Subscription subscription, DanmakuEvent event);

}
