/*
 * Once registered on a kubus event bus, forwards nine player and analytics notifications to a
 * single ActionListener on the main thread. Each event becomes an empty ActionEvent whose action
 * is the event type, carrying the event's data.
 */
package app.player.util2;

import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import com.youku.uikit.utils.ActionListener;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.uikit.utils.ActionEvent;

/**
 * 转发上报 player event
 */
public class EventForwarder {
    public ActionListener listener;

    public EventForwarder(ActionListener l, String from) {
        this.listener = l;
    }

    @Subscribe(eventType = {
            "kubus://player/notification/on_plugins_create_finish", // plugin 初始化完成
            "kubus://player/notification/on_real_video_start", // 播放正片开始
            "kubus://player/notification/on_get_video_info_success", // 视频信息获取成功
            "kubus://player/notification/on_get_video_info_failed", // 视频信息获取失败
            "kubus://player/notification/on_player_completion", // 播放完成
            "kubus://player/notification/on_current_position_change", // 进度更新
            "kubus://player/notification/on_new_request", // 更换请求
            "kubus://analytics/notification/on_vv_end", // 统计 vv 结束
            "kubus://analytics/notification/on_vv_start", // 统计 vv 开始
    }, priority = 1, threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Event event) {
        // A missing listener or event makes the call a no-op; debug builds log the event type
        // first.
        if (listener == null || event == null) {
            return;
        }
        if (DebugConfig.isDebug()) {
            String simpleName = EventForwarder.class.getSimpleName();
            MiscUtils.appendAndLog(MiscUtils.newBuilder("onReceiveEvent: "), event.type, simpleName);
        }
        // The listener can branch on the original event type string, since that becomes the action
        // name unchanged.
        listener.onAction(ActionEvent.obtainEmptyEvent(event.type).withData(event.data));
    }
}
