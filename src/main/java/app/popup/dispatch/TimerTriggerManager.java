/*
 * Finds, among the given config items, the one whose start timestamp is nearest after the value
 * read into now, and posts a message carrying the event to the inherited handler, delayed by that
 * gap. The inherited removeEvents is called before the scan, but only when the list is non-empty.
 * The message holds the event and a retry count of zero.
 */
package app.popup.dispatch;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.trigger.Event;

import app.util.LogUtils;

import java.util.List;

public class TimerTriggerManager<T extends Event, C extends BaseConfigItem> extends BaseTriggerManager {

    public TimerTriggerManager(AppInfo manager) {
        super(manager);
    }

    /**
     * 调度配置项，并在最近的未开始配置项到达开始时间时产生事件
     */
    public void scheduleDelayedEvent(T event, List<C> configItems) {
        // A null or empty list returns at once: nothing is removed and nothing is posted.
        if (configItems != null && !configItems.isEmpty()) {
            removeEvents(1024);

            /**
             * 根据 startTimeStamp 与当前时间之差，找出最近的未开始配置项
             */
            long now = PopLayer.a.b();
            //差值
            long diff = Long.MAX_VALUE;
            BaseConfigItem targetConfigItem = null;

            for (int i = 0; i < configItems.size(); i++) {
                long tmpDiff = configItems.get(i).getStartTimeStamp() - now;
                // Only items not yet started count, and a tie keeps the earlier item; e.g. diffs
                // 500, 200 and -100 select 200.
                if (tmpDiff > 0 && tmpDiff < diff) {
                    diff = tmpDiff;
                    targetConfigItem = configItems.get(i);
                }
            }

            //时间注册
            boolean willStartLater = diff > 0 && (targetConfigItem != null);

            // When every item has already started, targetConfigItem stays null and no message is
            // posted.
            if (willStartLater) {
                LogUtils.logInfo("TriggerTimerMgr.checkTimeAndRescheduleIfNeed.UUID{%s}.timeNotStart.leftTime{%sms}.startLater",
                        targetConfigItem.uuid, diff);
                LogUtils.logInfo("EventDispatchManager.dispatchEvent:event:{%s},delay:{%s},type:{%s}.", event, diff, 1024);
                long delay = diff < 0L ? 0L : diff;
                try {
                    Message message = new Message();
                    message.what = 2048;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("event", event);
                    bundle.putInt("retryTime", 0);
                    message.setData(bundle);
                    handler.sendMessageDelayed(message, delay);
                } catch (Throwable e) {
                    LogUtils.logException(false, "DispatchManager.dispatchEvent.error.", e);
                }
            }
        }
    }
}
