/*
 * Receives the parsed message-center list: pinned top items, the main list and fold details, or a
 * failure.
 */
package app.message.callback;

import com.youku.messagecenter.dto.FoldChatDTO;
import com.youku.messagecenter.vo.MessageCenterNewItem;

import java.util.List;

/**
 * 消息中心 Tab 顶部置顶 列表，以及底部列表 回调
 */

public interface ChatListCallback {
    void onLoaded(List<MessageCenterNewItem> topMessages, List<MessageCenterNewItem> messageListColumns, FoldChatDTO foldChatDto);
    void onFail();
}
