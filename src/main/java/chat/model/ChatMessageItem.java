package chat.model;

import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.ykheyui.ui.message.model.MsgItemType;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;

/**
 * One message of a chat as the message center shows it: the message, its kind (type), its
 * position in the chat (seqId, also msgId, the paging cursor), its send time and the buddy who
 * sent it.
 */
public class ChatMessageItem {
    public MessageEntity entity;
    public long seqId;
    public long msgId;
    public long msgTime;
    public BuddyInfo buddy;
    public MsgItemType type;

    public ChatMessageItem(MessageEntity entity) {
        this.entity = entity;
        this.seqId = entity == null ? 0 : entity.getChatSeqId();
        this.msgId = seqId;
        this.msgTime = entity == null ? 0 : entity.getMsgSentTs();
    }

    public ChatMessageItem(MsgItemType type, MessageEntity entity) {
        this(entity);
        this.type = type;
    }

    public MsgItemType getType() {
        return type;
    }
}
