/*
 * When run, schedules a task on the engine's handler that, after the given delay, posts a
 * burn-start event to the danmaku context's event bus.
 */
package app.danmaku.effect;

import com.youku.danmaku.core.bus.DanmakuEvent;

public class DelayedBurnStarter implements Runnable {
    public final NlsEngine holder;
    public final int delay;

    public DelayedBurnStarter(NlsEngine holder, int delayMillis) {
        this.holder = holder;
        // A delay of 0 still goes through postDelayed, so the event is posted on a later turn of
        // the handler.
        this.delay = delayMillis;
    }

    public void run() {
        holder.handler.postDelayed(new Runnable() {
            public void run() {
                NlsEngine holder = DelayedBurnStarter.this.holder;
                DanmakuEvent danmakuEvent = new DanmakuEvent("danmakubus://burn_start_msg");
                holder.danmakuContext.eventBus.post(danmakuEvent);
            }
        }, (long) delay);
    }
}
