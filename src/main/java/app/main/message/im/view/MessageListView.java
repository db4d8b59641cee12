package app.main.message.im.view;

import com.youku.messagecenter.vo.MessageCenterNewItem;

import java.util.List;

/**
 * The view of the message center's chat list: besides the chats, it shows the pinned items
 * above them (none when the list is null).
 */
public interface MessageListView {
    void showTopItems(List<MessageCenterNewItem> topItems);
}
