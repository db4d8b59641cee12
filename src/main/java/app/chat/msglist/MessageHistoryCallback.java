/*
 * Handles one page of chat-room history by turning each returned entity into a list item and
 * putting the batch ahead of the controller's existing items. In room type four, starring-text
 * items and images from type-4 accounts are also put ahead of the starring list. On load-more it
 * reports the inserted range and scrolls to it; otherwise it asks the controller to refresh its
 * adapters. It records whether more history exists and the first entity's chat sequence id. Every
 * path, errors included, ends by calling scheduleRoomNotice when a host is set.
 */
package app.chat.msglist;

import app.seltenex.util.SelteNexUtils;
import app.room.service.RoomUtils;
import chat.message.text.MessageTextUtils;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.message.model.MsgItemType;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomMsgResult;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import im.accs.dispatch.ChatRoomRequest;

import java.util.ArrayList;
import java.util.List;

public class MessageHistoryCallback implements ChatRoomRequest.ChatRoomCallback {
    public final MsgListController session;
    /**
     * True when this page extends history already on screen, which selects range-insert plus
     * scroll instead of a full adapter refresh.
     */
    public final boolean loadMore;

    public MessageHistoryCallback(final MsgListController session, final boolean more) {
        this.session = session;
        this.loadMore = more;
    }

    @Override
    public void onError(final ErrorInfo errorInfo) {
        if (this.session.host != null) {
            ((ChatRoomFragment) this.session.host).scheduleRoomNotice();
        }
    }

    @Override
    public void onSuccess(final Object o) {
        // A missing result still reschedules the room notice but leaves the lists, the more-flag
        // and chatSeqId unchanged.
        final ChatRoomMsgResult msgResult = (ChatRoomMsgResult)o;
        if (msgResult == null) {
            if (this.session.host != null) {
                ((ChatRoomFragment) this.session.host).scheduleRoomNotice();
            }
            return;
        }
        // The controller's attached field holds the server's has-more flag, and it is set to false
        // when the page is empty.
        this.session.attached = msgResult.hasMore;
        final List<MessageEntity> dataViews = msgResult.dataViews;
        final List<MsgItemBase> list = new ArrayList<MsgItemBase>();
        final List<MsgItemBase> list2 = new ArrayList<MsgItemBase>();
        if (dataViews != null && !dataViews.isEmpty()) {
            for (int i = 0; i < dataViews.size(); ++i) {
                final MsgItemBase msgItem = this.session.buildMsgItem(dataViews.get(i));
                if (msgItem != null) {
                    // Items without buddy info are dropped from both lists.
                    if (msgItem.getBuddyInfo() != null) {
                        // image messages from accounts of type 4
                        final boolean typeFourImage = msgItem.getBuddyInfo().getAccountType() == 4 && (MsgItemType.RECEIVE_IMAGE.equals(msgItem.getMsgItemType()) || MsgItemType.SEND_IMAGE.equals(msgItem.getMsgItemType()));
                        // A starring candidate is added to list2 and also to list, so in room type
                        // four it appears in both the main and the starring lists.
                        if (RoomUtils.isRoomTypeFour() && (MsgItemType.STARRING_STAR_TEXT.equals(msgItem.getMsgItemType()) || typeFourImage)) {
                            list2.add(msgItem);
                        }
                        list.add(msgItem);
                    }
                }
            }
            if (!MessageTextUtils.isListEmpty(list)) {
                // Using addAll at index 0 keeps the page's order and places it before existing
                // items; for example, existing [C, D] and page [A, B] give [A, B, C, D].
                this.session.msgItems.addAll(0, list);
            }
            if (RoomUtils.isRoomTypeFour() && !MessageTextUtils.isListEmpty(list2)) {
                this.session.starringMsgItems.addAll(0, list2);
            }
            if (this.loadMore && this.session.msgAdapter != null) {
                this.session.msgAdapter.notifyItemRangeInserted(0, list.size());
                // This targets the last inserted row, which sits just above the previously first
                // row; for example, 20 new items give position 19. If every entity was dropped,
                // the count is 0 and the position is -1.
                final int n = list.size() - 1;
                if (SelteNexUtils.getChatSessionService(this.session.activity).getMsgListPresent() != null) {
                    final ChatMessageListPresenter msgListPresent = SelteNexUtils.getChatSessionService(this.session.activity).getMsgListPresent();
                    msgListPresent.scrollToPosition(n);
                }
            } else {
                // The first argument picks the list, false for the main list here and true for the
                // starring list below; the second is true only on a first load.
                this.session.notifyAdapters(false, !this.loadMore);
            }
            if (RoomUtils.isRoomTypeFour()) {
                if (this.loadMore && this.session.starringAdapter != null) {
                    this.session.starringAdapter.notifyItemRangeInserted(0, list2.size());
                    final int n2 = list2.size() - 1;
                    if (SelteNexUtils.getChatSessionService(this.session.activity).getStarringMsgListPresent() != null) {
                        SelteNexUtils.getChatSessionService(this.session.activity).getStarringMsgListPresent().scrollToPosition(n2);
                    }
                } else {
                    this.session.notifyAdapters(true, !this.loadMore);
                }
            }
        } else {
            this.session.attached = false;
        }
        // The sequence id is taken from index 0 of the raw page, not from the filtered list, and
        // is skipped when that entry is null.
        if (!MessageTextUtils.isListEmpty(dataViews)) {
            final MessageEntity entity = dataViews.get(0);
            if (entity != null) {
                this.session.chatSeqId = entity.getChatSeqId();
            }
        }
        if (this.session.host != null) {
            ((ChatRoomFragment) this.session.host).scheduleRoomNotice();
        }
    }
}
