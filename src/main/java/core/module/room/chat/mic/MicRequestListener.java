package core.module.room.chat.mic;

import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.ykheyui.ui.message.model.MsgItemType;

/**
 * Told when a mic request shown in the chat is approved: type is the request message's kind
 * (e.g. a guest asking the host), buddyInfo the user it came from (may be null).
 */
public interface MicRequestListener {
    void onMicRequestApproved(MsgItemType type, BuddyInfo buddyInfo);
}
