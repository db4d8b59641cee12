package app.shared.messaging.chat.callback;

import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;

/** Told when the chat's info (id, name) is known or changed. */
public interface ChatInfoListener {
    void onChatInfoChanged(ChatEntity chatEntity);
}
