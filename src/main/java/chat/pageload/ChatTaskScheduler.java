package chat.pageload;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;

import scheduler.ScheduledTaskHandle;

/**
 * The repeating work of one chat page (scheduled by its container): the heartbeat, which tells the
 * chat bot over ACCS that the page is still open (upType 2; the reply stamps the page's last
 * heartbeat time), and the polling, which checks the current stream (see
 * ChatPageLoadManager.pollStreamStatus). Both act only while the conversation is active.
 */
public class ChatTaskScheduler {
    public final ChatPageLoadManager controller;
    public ScheduledTaskHandle heartbeatTask;
    public ScheduledTaskHandle pollingTask;

    public final Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            ChatPageInfoValue pageInfo = controller.pageInfo;
            if (pageInfo == null || !controller.stateMachine.isActive()) {
                return;
            }
            JSONObject entry = new JSONObject();
            entry.put("upType", "2");
            entry.put("userId", pageInfo.getUserId());
            entry.put("chatId", pageInfo.getChatId());
            ChatStore.Holder.INSTANCE.addEntry(entry.toString());
        }
    };

    public final Runnable pollingRunnable = new Runnable() {
        @Override
        public void run() {
            if (controller.stateMachine.isActive()) {
                controller.pollStreamStatus(false);
            }
        }
    };

    public ChatTaskScheduler(ChatPageLoadManager controller) {
        this.controller = controller;
    }
}
