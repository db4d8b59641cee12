package im.accs.dispatch;

import com.youku.yktalk.sdk.base.api.accs.model.AccsResponse;
import com.youku.yktalk.sdk.base.api.accs.model.ActionChatData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionMessageData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionOperateMessageData;

import java.util.List;

/**
 * Receives the ACCS pushes that AccsDispatcher hands out: only those whose "namespace_bizType"
 * key is among getAccsMsgKeys() (e.g. "2_3").
 */
public interface AccsListener {
    /** The "namespace_bizType" keys this listener wants. */
    List<String> getAccsMsgKeys();

    /** A new message. */
    void onMessage(ActionMessageData data);

    /** A chat (conversation) changed. */
    void onChat(ActionChatData data);

    /** Messages were operated on (e.g. deleted). */
    void onOperateMessage(ActionOperateMessageData data);

    /** The raw responses of one push, before they are split by kind. */
    void onAccsResponse(List<AccsResponse> list);
}
