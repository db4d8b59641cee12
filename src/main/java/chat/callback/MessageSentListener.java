/*
 * Listener given the chat entity after a message is sent.
 */
package chat.callback;

import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;

// 发送消息的事件监听器
public interface MessageSentListener {
    void onMessageSent(ChatEntity entity);
}
