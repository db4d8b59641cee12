/*
 * Posted 200 ms after the emoji button hides the keyboard. It makes the emoji panel visible,
 * schedules a listener refresh 350 ms later, asks the chat room fragment to hide its input bar and
 * reports an exposure event. Nothing happens when emojiPanel is null.
 */
package chat.input.panel;

import android.view.View;

import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import app.core.room.ui.stats.StatsReporter;
import com.youku.ykletuslook.chat.ChatRoomFragment;

import java.util.Objects;

/**
 * 显示表情面板：
 *   1. 设置 emojiPanel VISIBLE
 *   2. 350ms 后通知输入监听器
 *   3. 通知聊天页
 *   4. 上报曝光埋点
 */
public class InputPanelRevealTask implements Runnable {
    public final ChatInputBar host;

    public InputPanelRevealTask(ChatInputBar chatInputBar) { this.host = chatInputBar; }

    @Override
    public void run() {
        if (host.emojiPanel != null) {
            host.emojiPanel.setVisibility(View.VISIBLE);
            // Throws before anything is posted if the bar has no controller.
            Objects.requireNonNull(host.controller);
            host.handler.postDelayed(new DelayedRefreshTask(host), 350);
            // chatRoomHost is cast to ChatRoomFragment, so it must be that type.
            if (host.chatRoomHost != null) {
                ((ChatRoomFragment) host.chatRoomHost).hideInputBar();
            }
            // 埋点
            if (StatsReporter.isChatHouseMode()) {
                StatsReporter.reportEvent(
                    new StatisticsParam("page_playpage").withSpm("a2h08.8165823.emoji.delete")
                        .withArgsRoomId(host.roomId));
            } else {
                StatsReporter.reportEvent(
                    new StatisticsParam("page_cyvano_room_emoji").withSpm("a2h8d.19544207.emoji.delete")
                        .withArgsRoomId(host.roomId));
            }
        }
    }
}
