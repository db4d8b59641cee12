/*
 * List operations: look up a message holder, jump to a position, or scroll to the bottom.
 */
package chat.ui.adapter;

import com.youku.messagecenter.chat.vo.ScrollBottomFromType;
import com.youku.messagecenter.holder.BaseMessageItemHolder;

// 列表的功能接口
public interface MessageListController {

    BaseMessageItemHolder findHolder(int position);

    void scrollToPosition(int position);

    void scrollToBottom(boolean force, ScrollBottomFromType from);
}
