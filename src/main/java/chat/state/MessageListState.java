/*
 * Holds the per-conversation paging cursor and participant info, and turns message entities into
 * display items. Own messages get the cached self buddy and all others get otherBuddy.
 */
package chat.state;

import app.common.message.chat.model.AiProxyHolder;
import chat.model.ChatMessageItem;

import com.youku.messagecenter.chat.manager.MsgItemFactory;
import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.ykheyui.ui.message.model.BuddyType;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;

public class MessageListState {
    public long minMsgId = -1; // 当前已经显示的最小消息id,用于LoadMore
    public long minMsgTime = 0; // 当前已经显示的最小消息时间,用于LoadMore
    public BuddyInfo selfBuddy;
    public BuddyInfo otherBuddy;
    public String targetId;
    /**
     * Starts true so that the first load is attempted; LoadMoreCallback updates it afterwards.
     */
    public boolean hasMore = true;

    // 构建消息
    public ChatMessageItem buildItem(MessageEntity msg) {
        if (msg == null) return null;

        // 这里就把model -> view
        ChatMessageItem item = MsgItemFactory.a(msg);

        if (item == null) return null;

        if (AiProxyHolder.isSelf(msg.getSenderId())) {
            // The self buddy is built once from the first own message and reused afterwards, so
            // later nickname or avatar changes are not picked up.
            if (selfBuddy == null) {
                String sentUid = msg.getSenderId();
                UserInfo userInfo = Passport.p();
                // The nickname is empty when Passport.p() returns no user info.
                String nickName = (userInfo != null) ? userInfo.mNickName : "";
                String userImg = AiProxyHolder.getAvatarUrl();
                selfBuddy = new BuddyInfo();
                selfBuddy.setBuddyType(BuddyType.both);
                selfBuddy.setAccountId(sentUid);
                selfBuddy.setName(nickName);
                selfBuddy.setProfilePicture(userImg);
            }
            item.buddy = selfBuddy;
        } else {
            // otherBuddy stays null here if it was never assigned.
            item.buddy = otherBuddy;
        }

        return item;
    }
}
