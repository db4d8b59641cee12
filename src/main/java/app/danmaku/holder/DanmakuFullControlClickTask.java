/*
 * A Runnable that, when run, posts a full-control danmaku click request with data 0 to the
 * player's event bus, and does nothing if it was built with no player context.
 */
package app.danmaku.holder;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;

import app.danmaku.receiver.DanmakuIntentReceiver;

/**
 * 向事件总线发送全屏控制弹幕点击的请求
 */
public class DanmakuFullControlClickTask implements Runnable {
    public final PlayerContext playerContext;

    public DanmakuFullControlClickTask(DanmakuIntentReceiver receiver, PlayerContext playerContext) {
        this.playerContext = playerContext;
    }

    @Override
    public void run() {
        if (playerContext != null) {
            Event event = new Event("kubus://danmaku/request/full_control_danmaku_click");
            // The payload is the autoboxed Integer 0.
            event.data = 0;
            playerContext.getEventBus().post(event);
        }
    }
}
