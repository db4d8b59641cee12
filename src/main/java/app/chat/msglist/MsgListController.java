/*
 * Keeps a room's chat messages in memory, turns sent text, sent images and incoming push messages
 * into list items, and asks the adapters and list presenters to redraw. Type-four rooms also keep
 * a second "starring" list with its own adapter. Sending builds a MessageSendRequest and passes it
 * to messageSender. A text item is added only in the send callback, while an image item is added
 * before its upload starts. onAccsResponse routes pushes by type: new messages are appended,
 * echoes of the user's own messages update send state, delete commands remove items, and room and
 * custom signals go to chatListener. selfBuddy and senderBuddy are single shared objects set on
 * every item the user sends, so changing one of them changes all of those rows.
 */
package app.chat.msglist;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.seltenex.util.SelteNexUtils;
import app.core.device.MtopProvider;
import app.core.im.base.accs.AccsBaseListener;
import im.accs.dispatch.AccsCounter;
import im.accs.dispatch.CounterRegistry;
import im.accs.dispatch.ResultCallback;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.core.im.sdk.base.util.ImageUploadUtils;
import app.room.chat.adapter.MessageCallback;
import app.room.chat.adapter.MessageListAdapter;
import app.room.mic.listener.ChatMessageRenderer;
import app.room.mic.listener.MicSeatCallback;
import chat.message.text.MessageTextUtils;
import app.core.room.ui.stats.StatsReporter;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.main.service.api.task.TaskScheduler;
import app.chat.view.ChatMarker;
import app.player.chat.fullscreen.FullScreenChatView;
import app.room.service.BitmapSizeLoader;
import app.room.service.RoomUtils;
import chat.activity.callback.ActivityResultTag;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;
import com.youku.widget.YKRecyclerView;
import com.youku.ykheyui.ui.message.holder.BaseMessageItemHolder;
import com.youku.ykheyui.ui.message.holder.SendImageItemHolder;
import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.ykheyui.ui.message.model.BuddyType;
import com.youku.ykheyui.ui.message.model.ExtBody;
import com.youku.ykheyui.ui.message.model.MsgBodyImage;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.message.model.MsgItemType;
import com.youku.ykheyui.ui.message.model.ReceiveImageItem;
import com.youku.ykheyui.ui.message.model.SendImageItem;
import com.youku.ykheyui.ui.message.model.SendMsgItemBase;
import com.youku.ykheyui.ui.message.model.SendMsgState;
import com.youku.ykheyui.ui.message.model.SendTextItem;
import com.youku.ykheyui.ui.message.model.UnsupportMsgItem;
import com.youku.ykheyui.ui.message.model.UploadState;
import com.youku.ykheyui.ui.message.view.ReceiveImageItemView;
import com.youku.ykheyui.ui.message.view.SendImageItemView;
import com.youku.ykheyui.ui.message.view.StarringStarSendItemView;
import com.youku.ykletuslook.chat.network.vo.MessageRequestBean;
import com.youku.ykletuslook.chat.view.ChatMsgFragment;
import com.youku.ykletuslook.listener.IChatListener;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;
import com.youku.yktalk.sdk.base.api.accs.model.AccsResponse;
import com.youku.yktalk.sdk.base.api.accs.model.ActionCROperateSignal;
import com.youku.yktalk.sdk.base.api.accs.model.ActionOperateMessageData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionSDOperateSignal;
import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.base.entity.BizType;
import com.youku.yktalk.sdk.base.entity.ChatType;
import com.youku.yktalk.sdk.base.entity.NameSpace;
import com.youku.yktalk.sdk.business.request.MessageSendRequest;
import com.youku.yktalk.sdk.business.response.ImageCompressResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgListController extends AccsBaseListener implements AdapterView.OnItemClickListener, MessageCallback {

    /**
     * Used to look up the chat session service, which supplies the list presenters and view
     * holders.
     */
    public Activity activity;
    public String roomId;
    /**
     * Sends every text and image request built here; each send reports back through a
     * ChatRoomCallback.
     */
    public AccsCounter messageSender;
    /**
     * Backs msgAdapter, so its positions are adapter positions. New items go on the end, and
     * trimMsgCache removes the oldest from the front.
     */
    public List<MsgItemBase> msgItems;
    /**
     * Created only in type-four rooms and null otherwise, so code that touches it first checks
     * RoomUtils.isRoomTypeFour or checks for null.
     */
    public List<MsgItemBase> starringMsgItems;
    public boolean starringEnabled = false;
    public long lastTimestamp = -1L;
    public MessageListAdapter msgAdapter;
    public MessageListAdapter starringAdapter;
    public boolean attached;
    /** Sequence id of the oldest message loaded (the next history page starts before it). */
    public long chatSeqId;
    public boolean pendingRefresh = false;
    /**
     * Every use casts this to FullScreenChatView, so only that type may be assigned here.
     */
    public ActivityResultTag tipPresenter;
    public Context context;
    public YKRecyclerView recyclerView;
    public YKRecyclerView starringRecyclerView;
    public IChatListener chatListener;
    /**
     * Cast to ChatMsgFragment wherever it is used, to add star messages or re-bind the pinned star
     * row.
     */
    public ChatMarker chatFragment;
    public ChatFragmentHost host;
    public BuddyInfo selfBuddy; // 当前用户buddyInfo
    public BuddyInfo senderBuddy; // 自己发言的buddyInfo
    /**
     * Supplies the room colours copied onto buddies. It is also used directly as the buddy of
     * pushed messages without ext and of unsupported messages, and it may be null there.
     */
    public BuddyInfo roomBuddyStyle;
    /**
     * Holds the ext JSON of the most recent sendTextRequest; each send overwrites it.
     */
    public String extJson; // 自己发起的请求的ext
    public Handler mainHandler;
    /** The IM side's mic flag: set back to active when the user applies for the mic again during an off-mic. */
    public boolean micActive;

    /**
     * Both adapters are given the same list objects this class edits, so an item appears on screen
     * only after it is added to a list and an adapter is notified. selfBuddy is always null at
     * this point, so it is always built from the current account.
     */
    public MsgListController(Activity activity, String roomId, IChatListener listener) {
        this.context = activity;
        this.msgItems = new ArrayList<>();
        this.msgAdapter = new MessageListAdapter(activity, msgItems, this, this);
        this.msgAdapter.roomId = RoomInfoManager.getInstance().getRoomId();

        // Only type-four rooms get the portrait starring list. In other rooms the starring fields
        // stay null.
        if (RoomUtils.isRoomTypeFour()) {
            this.starringMsgItems = new ArrayList<>();
            this.starringAdapter = new MessageListAdapter(context, starringMsgItems, this, this);
            this.starringAdapter.roomId = RoomInfoManager.getInstance().getRoomId();
            this.starringAdapter.portrait = true;
        }

        this.attached = true;

        // The listener is registered so that pushes for this channel arrive in onAccsResponse.
        this.messageSender = CounterRegistry.create(2, 3);
        this.messageSender.addListener(this);
        this.activity = activity;
        this.attached = true;

        this.roomId = roomId;

        // The user's name falls back to an empty string when no user info is logged in.
        if (this.selfBuddy == null) {
            this.selfBuddy = new BuddyInfo();
            this.selfBuddy.setProfilePicture(SelteNexUtils.getCurrentAvatarUrl());
            UserInfo userInfo = Passport.getUserInfo();
            this.selfBuddy.setName(userInfo != null ? userInfo.mNickName : "");
            this.selfBuddy.setAccountId(SelteNexUtils.getCurrentUid());
            this.selfBuddy.setAppKey("YOUR_APP_KEY");
            this.selfBuddy.setGender(RoomInfoManager.getInstance().getSelfGender());
            this.selfBuddy.setUtdid(MtopProvider.getInstance().getUtdid());
        }
        this.chatListener = listener;
        this.messageSender = CounterRegistry.create(2, 3);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public List<String> getAccsMsgKeys() {
        return java.util.Collections.singletonList("2_3");
    }

    /**
     * Builds the local row for an image being sent. It is marked sending and uploading, and it is
     * timestamped with the device clock because the server has not acknowledged it yet. Returns
     * null when bodyImage is null.
     */
    public SendImageItem createImageItem(MessageSendRequest request, MsgBodyImage bodyImage) {
        if (bodyImage == null) {
            return null;
        }
        SendImageItem item = new SendImageItem();

        // Sets the role on the shared selfBuddy: 1 when the user's account id equals the owner id,
        // 2 otherwise. It is left unchanged when there is no owner id.
        if (RoomInfoManager.getInstance().getOwnerYtid() != null) {
            if (RoomInfoManager.getInstance().getOwnerYtid().equals(selfBuddy.getAccountId())) {
                selfBuddy.setAccountType(1);
            } else {
                selfBuddy.setAccountType(2);
            }
        }
        // Privileged users get 4, which overrides the owner check above.
        if (RoomUtils.isSelfPrivileged()) {
            selfBuddy.setAccountType(4);
        }

        // Reads the ext the request already carries. A request with no ext skips this step.
        MessageRequestBean bean = null;
        String ext = request.getExt();
        if (ext != null) {
            bean = JSON.parseObject(ext, MessageRequestBean.class);
        }
        // senderBuddy is dereferenced when the ext says type 4, so it must already exist in that
        // case.
        if (bean != null && 4 == bean.getAccountType()) {
            senderBuddy.setAccountType(bean.getAccountType());
        }

        if (roomBuddyStyle != null) {
            selfBuddy.setColorValueRoomBack(roomBuddyStyle.getColorValueRoomBack());
            selfBuddy.setColorValueChatWithMyself(roomBuddyStyle.getColorValueChatWithMyself());
            selfBuddy.setColorValueChatWithOthers(roomBuddyStyle.getColorValueChatWithOthers());
        }
        selfBuddy.setGender(RoomInfoManager.getInstance().getSelfGender());
        item.setBuddyInfo(selfBuddy);
        item.setOwnerYtdid(RoomInfoManager.getInstance().getOwnerYtid());
        item.setHieght(bodyImage.getHeight());
        item.setWidth(bodyImage.getWidth());
        item.setLocalUrl(bodyImage.getLocalUrl());
        item.setImgUrl(bodyImage.getImgUrl());
        item.setMsgId(request.getMessageId());
        item.setTime(System.currentTimeMillis());
        item.setSendMsgState(SendMsgState.sending);
        item.updateUploadState(UploadState.uploading);
        item.setMsgBodyImage(bodyImage);
        return item;
    }

    /**
     * Builds the local row for a text the user sent, taking its id and time from the entity.
     * Returns null for a null entity.
     */
    public SendTextItem createTextItem(MessageEntity messageEntity) {
        if (messageEntity == null) {
            return null;
        }
        SendTextItem item = new SendTextItem();

        if (RoomInfoManager.getInstance().getOwnerYtid() != null) {
            if (RoomInfoManager.getInstance().getOwnerYtid().equals(selfBuddy.getAccountId())) {
                selfBuddy.setAccountType(1);
            } else {
                selfBuddy.setAccountType(2);
            }
        }
        if (RoomUtils.isSelfPrivileged()) {
            selfBuddy.setAccountType(4);
        }

        if (roomBuddyStyle != null) {
            selfBuddy.setColorValueRoomBack(roomBuddyStyle.getColorValueRoomBack());
            selfBuddy.setColorValueChatWithMyself(roomBuddyStyle.getColorValueChatWithMyself());
            selfBuddy.setColorValueChatWithOthers(roomBuddyStyle.getColorValueChatWithOthers());
        }
        selfBuddy.setGender(RoomInfoManager.getInstance().getSelfGender());
        item.setBuddyInfo(selfBuddy);
        item.setOwnerYtdid(RoomInfoManager.getInstance().getOwnerYtid());
        item.setMsgId(messageEntity.getMessageId());
        item.setTime(messageEntity.getMsgSentTs());
        item.setContent(MessageTextUtils.getMessageText(messageEntity));
        // In type-four rooms the sender's name is prefixed. For name "Ann" and text "hi", both
        // branches produce "Ann：hi". A privileged user's text goes to the star field and keeps
        // plain content, while everyone else's content itself is replaced.
        if (RoomUtils.isRoomTypeFour()) {
            if (RoomUtils.isSelfPrivileged()) {
                item.setMsgItemType(MsgItemType.STARRING_STAR_TEXT);
                item.setStarringStarContent(selfBuddy.getName() + "：" + item.getContent());
            } else {
                item.setMsgItemType(MsgItemType.STARRING_NORMAL_TEXT);
                item.setContent(selfBuddy.getName() + "：" + item.getContent());
            }
        } else {
            item.setMsgItemType(MsgItemType.SEND_TEXT);
        }

        return item;
    }

    // 控制缓存消息的条数限制
    public final void trimMsgCache() {
        // The switch defaults to "1", so trimming is on unless remote config says otherwise.
        if (TextUtils.equals("1", RemoteConfig.getString("YKSelteNex", "enable_leave_list_limit", "1"))) {
            if (RoomInfoManager.getInstance().getRoomInfo() != null) {
                // 当前缓存消息数量
                int totalMsgCount = msgItems.size();
                if (totalMsgCount > RoomInfoManager.getInstance().getRoomInfo().roomMsgCacheLimit) {
                    // How many items to remove depends on the limit, not on the current size. With
                    // limit 500 and leave_list_limit 300, removeCount is 199, so indices 199 down
                    // to 0 go: 200 items. A list of 501 then keeps 301. Integer.parseInt throws if
                    // the configured value is not numeric.
                    int removeCount = RoomInfoManager.getInstance().getRoomInfo().roomMsgCacheLimit - Integer.parseInt(RemoteConfig.getString("YKSelteNex", "leave_list_limit", "300")) - 1;
                    // Indexes are removed from the highest down, so each removal does not shift
                    // the indexes still to be removed.
                    for (int i = removeCount; i >= 0; i--) {
                        msgItems.remove(i);
                    }
                }
            }
        }
    }

    // 通过accs消息转换msgItem
    public MsgItemBase buildMsgItem(MessageEntity messageEntity) {
        if (messageEntity == null) {
            return null;
        }
        MsgItemBase item = SelteNexUtils.toMsgItem(messageEntity);
        if (item == null) {
            return null;
        }

        MessageRequestBean messageRequestBean = null;
        String mExt = messageEntity.getExt();
        if (mExt != null) {
            messageRequestBean = JSON.parseObject(mExt, MessageRequestBean.class);
        }

        if (SelteNexUtils.isCurrentUser(messageEntity.getSenderId())) {
            // senderBuddy is built once, on the user's first own message, and reused after that.
            // Later role and colour changes are written onto that same object.
            if (senderBuddy == null) {
                String userid = messageEntity.getSenderId();
                UserInfo userInfo = Passport.getUserInfo();
                String nickname = userInfo != null ? userInfo.mNickName : "";
                String avatarUrl = SelteNexUtils.getCurrentAvatarUrl();

                BuddyInfo buddyInfo = new BuddyInfo();
                buddyInfo.setBuddyType(BuddyType.both);
                buddyInfo.setAccountId(userid);
                buddyInfo.setName(nickname);
                buddyInfo.setProfilePicture(avatarUrl);
                senderBuddy = buddyInfo;
            }
            senderBuddy.setGender(RoomInfoManager.getInstance().getSelfGender());
            // Role 1 when the sender is the owner, 2 otherwise. The role is not touched when no
            // owner id is known.
            if (RoomInfoManager.getInstance().getOwnerYtid() != null) {
                if (RoomInfoManager.getInstance().getOwnerYtid().equals(messageEntity.getSenderId())) {
                    senderBuddy.setAccountType(1);
                } else {
                    senderBuddy.setAccountType(2);
                }
            }
            if (RoomUtils.isSelfPrivileged()) {
                selfBuddy.setAccountType(4);
            }
            // An ext that declares type 4 overrides the owner or other role chosen above.
            if (messageRequestBean != null && 4 == messageRequestBean.getAccountType()) {
                senderBuddy.setAccountType(messageRequestBean.getAccountType());
            }

            if (roomBuddyStyle != null) {
                selfBuddy.setColorValueRoomBack(roomBuddyStyle.getColorValueRoomBack());
                senderBuddy.setColorValueChatWithMyself(roomBuddyStyle.getColorValueChatWithMyself());
                senderBuddy.setColorValueChatWithOthers(roomBuddyStyle.getColorValueChatWithOthers());
            }

            item.setBuddyInfo(senderBuddy);

            if (messageRequestBean != null) {
                item.setRepliedText(messageRequestBean.getReplayInfo());
            }

        } else if (messageRequestBean != null) {
            BuddyInfo info = new BuddyInfo();
            info.setProfilePicture(messageRequestBean.getAvatar());
            info.setAppKey(messageRequestBean.getAppkey());
            info.setAccountId(messageEntity.getSenderId());
            info.setUtdid(messageRequestBean.getUtdid());
            info.setGender(messageRequestBean.getGender());
            info.setName(messageRequestBean.getNickname());
            info.setAccountType(messageRequestBean.getAccountType());
            // 设置被回复的消息内容
            item.setRepliedText(messageRequestBean.getReplayInfo());
            if (roomBuddyStyle != null) {
                info.setColorValueRoomBack(roomBuddyStyle.getColorValueRoomBack());
                info.setColorValueChatWithMyself(roomBuddyStyle.getColorValueChatWithMyself());
                info.setColorValueChatWithOthers(roomBuddyStyle.getColorValueChatWithOthers());
            }

            item.setOwnerYtdid(RoomInfoManager.getInstance().getOwnerYtid());
            item.setBuddyInfo(info);
        } else {
            // With no ext the row shows roomBuddyStyle, which may be null.
            item.setBuddyInfo(roomBuddyStyle);
        }
        return item;
    }

    /**
     * Looks up the view holder at pos in the starring or the main presenter. Returns null when
     * that presenter does not exist, and pos must come from the matching list.
     */
    public BaseMessageItemHolder getMsgHolder(boolean starring, int pos) {
        if (starring) {
            if (SelteNexUtils.getChatSessionService(activity).getStarringMsgListPresent() != null) {
                return SelteNexUtils.getChatSessionService(activity).getStarringMsgListPresent()
                        .findHolderAt(pos);
            }
        } else {
            if (SelteNexUtils.getChatSessionService(activity).getMsgListPresent() != null) {
                return SelteNexUtils.getChatSessionService(activity).getMsgListPresent()
                        .findHolderAt(pos);
            }
        }
        return null;
    }

    /**
     * Privileged users search starringMsgItems, whatever the room type. Everyone else searches
     * msgItems. Matching uses each item's equals with the id string, so MsgItemBase decides what
     * counts as a match. Returns null for an empty id or an empty list.
     */
    public MsgItemBase findMsgItem(String msgId) {
        List<MsgItemBase> list;
        if (RoomUtils.isSelfPrivileged()) {
            list = starringMsgItems;
        } else {
            list = msgItems;
        }

        if (TextUtils.isEmpty(msgId)
                || MessageTextUtils.isListEmpty(list)) {
            return null;
        }
        for (MsgItemBase item : list) {
            if (item.equals(msgId)) {
                return item;
            }
        }
        return null;
    }

    public SendMsgItemBase findSendMsgItem(String msgId) {
        MsgItemBase ret = findMsgItem(msgId);

        if (ret != null && ret instanceof SendMsgItemBase) {
            return (SendMsgItemBase) ret;
        }
        return null;
    }

    /**
     * Always searches msgItems, even for privileged users. Returns -1 for a null item, an empty
     * list or no match.
     */
    public int indexOfMsgItem(MsgItemBase msgItem) {
        int index = -1;
        if (msgItem != null && !MessageTextUtils.isListEmpty(msgItems)) {
            index = msgItems.indexOf(msgItem);
        }

        return index;
    }

    /**
     * Marks every item of the given type sent by the buddy's account as invalid and redraws each
     * newly marked row. Items already invalid are skipped, so repeat calls cause no extra redraws.
     */
    public void invalidateMsgsByBuddy(MsgItemType targetItemType, BuddyInfo buddyInfo) {
        if (buddyInfo == null) {
            return;
        }

        BuddyInfo userInvalidate = buddyInfo;
        if (msgItems == null || msgItems.size() <= 0) {
            return;
        }
        // The counter is advanced before the null checks, so it stays equal to the adapter
        // position even when entries are skipped.
        int i = -1;
        for (MsgItemBase item : msgItems) {
            i++;
            if (item == null) {
                continue;
            }
            if (item.getBuddyInfo() == null) {
                continue;
            }
            if (item.getMsgItemType().equals(targetItemType)
                    && TextUtils.equals(userInvalidate
                    .getAccountId(), item.getBuddyInfo().getAccountId())) {
                if (item.isInValid()) {
                    continue;
                } // 已设置过无效不重复设置

                item.setInValid(true);
                boolean needUpdate = isVisibleMsg(item);
                notifyItemChanged(needUpdate, i);
            }
        }
    }

    /**
     * True when RoomUtils.isAccountTypeFour accepts the sender's account type. Callers use the
     * result to decide whether the starring list must redraw as well.
     */
    public final boolean isVisibleMsg(MsgItemBase item) {
        if (item.getBuddyInfo() != null) {
            return RoomUtils.isAccountTypeFour(item.getBuddyInfo().getAccountType());
        }
        return false;
    }

    /**
     * Redraws both lists in full. The starring list redraws only when needUpdate is set in a
     * type-four room. When refreshRecycler is set, the matching presenters also scroll to the
     * bottom.
     */
    public void notifyAdapters(boolean needUpdate, boolean refreshRecycler) {
        if (msgAdapter != null) {
            msgAdapter.notifyDataSetChanged();
            if (refreshRecycler) {
                notifyPresenters(false, true);
            }
        }
        if (needUpdate && RoomUtils.isRoomTypeFour()) {
            if (starringAdapter != null) {
                starringAdapter.notifyDataSetChanged();
                if (refreshRecycler) {
                    notifyPresenters(true, true);
                }
            }
        }
    }

    /**
     * idx is a msgItems position, so only the main adapter gets a single-row update. The starring
     * list is redrawn in full because that index may not match its own list.
     */
    public void notifyItemChanged(boolean needUpdate, int idx) {
        if (msgAdapter != null) {
            msgAdapter.notifyItemChanged(idx);
            if (tipPresenter != null) {
                ((FullScreenChatView) tipPresenter).resetAutoHide();
            }
        }

        if (needUpdate && RoomUtils.isRoomTypeFour()) {
            if (starringAdapter != null) {
                starringAdapter.notifyDataSetChanged();
            }
        }
    }

    // 添加消息后刷新列表
    public void notifyMsgAdded(boolean needUpdate, boolean refreshRecycler) {

        if (RoomUtils.isRoomTypeFour() && needUpdate) {
            msgAdapter.notifyItemChanged(msgItems.size() - 1);
            starringAdapter.notifyItemChanged(starringMsgItems.size() - 1);
        } else {
            msgAdapter.notifyItemChanged(msgItems.size() - 1);
        }

        if (tipPresenter != null) {
            ((FullScreenChatView) tipPresenter).resetAutoHide();
        }

        notifyPresenters(needUpdate, refreshRecycler);
    }

    // 显示最新消息Bar
    public void refreshNewMsgBar(boolean needUpdate, boolean refreshRecycler) {
        ChatMessageListPresenter msgListPresent = SelteNexUtils.getChatSessionService(activity).getCurMsgListPresent();
        if (msgListPresent == null) {
            return;
        }
        boolean hasBellow = false;
        if (msgListPresent.messageView != null) { // 获取底部是否还有未显示的消息
            hasBellow = msgListPresent.messageView.hasMoreBelow;
        }

        if (tipPresenter != null) {
            ((FullScreenChatView) tipPresenter).resetAutoHide();
        }

        // Both presenters' viewHeight is set to their list size here, and the count below is
        // measured from that.
        if (RoomUtils.isRoomTypeFour() && needUpdate && starringAdapter != null && starringMsgItems != null) {
            starringAdapter.notifyItemChanged(starringMsgItems.size() - 1);
            SelteNexUtils.getChatSessionService(activity).getStarringMsgListPresent().viewHeight = starringMsgItems.size();
        }
        if (msgAdapter != null && msgItems != null) {
            msgAdapter.notifyItemChanged(msgItems.size() - 1);
            SelteNexUtils.getChatSessionService(activity).getMsgListPresent().viewHeight = msgItems.size();
        }

        boolean shouldShow = true;
        // The user has scrolled up, so the list stays where it is and the unread count is shown
        // instead. With viewHeight 120 and viewOffset 15, the count is 105.
        if (hasBellow) {
            int height = msgListPresent.viewHeight;
            int offset = msgListPresent.viewOffset;
            shouldShow = height > offset;
            if (shouldShow) {
                int pendingUnreadCount = height - offset;
                if (chatListener != null) {
                    chatListener.showNewMessageBar(msgListPresent.starring, pendingUnreadCount);
                }
                if (tipPresenter != null) {
                    // 显示未读消息提示
                    FullScreenChatView tipView = (FullScreenChatView) tipPresenter;
                    tipView.unreadTip.setVisibility(View.VISIBLE);
                    // Counts above 99 get the capped label. 105 shows the capped text, while 12
                    // shows the text built around 12.
                    if (pendingUnreadCount > 99) {
                        tipView.unreadTip.setText("99+新信息");
                    } else {
                        tipView.unreadTip.setText("有" + pendingUnreadCount + "条新信息");
                    }
                }
            }

            boolean starring = msgListPresent.starring;
            // Stops any running fling on the list being shown, so it does not move while the bar
            // is up.
            YKRecyclerView rec = (starring && RoomUtils.isRoomTypeFour()) ? starringRecyclerView : recyclerView;
            if (rec != null) {
                rec.stopScroll();
            }

        } else {
            if (chatListener != null) {
                chatListener.hideNewMessageBar(msgListPresent.starring);
            }
            if (tipPresenter != null) {
                // 隐藏未读消息提示
                ((FullScreenChatView) tipPresenter).hideUnreadTip();
            }

            notifyPresenters(needUpdate, refreshRecycler);
        }
    }

    public void setMicActive(boolean active) {
        micActive = active;
    }

    /**
     * Recomputes each row's role against the current owner and redraws both lists. Then it
     * re-binds the star row pinned in the fragment so that row shows the new roles too.
     */
    public void refreshImageViews() {
        if (msgItems != null && !msgItems.isEmpty()) {
            for (MsgItemBase item : msgItems) {
                if ((RoomInfoManager.getInstance().getOwnerYtid() != null)
                        && (item.getBuddyInfo()) != null
                        && !TextUtils.isEmpty(item.getBuddyInfo().getAccountId())) {
                    // The owner's rows become 1. Other rows become 2 unless they are already 4,
                    // which is kept.
                    if (RoomInfoManager.getInstance().getOwnerYtid().equals(item.getBuddyInfo().getAccountId())) {
                        item.getBuddyInfo().setAccountType(1);
                    } else {
                        if ((item.getBuddyInfo().getAccountType() != 4)) {
                            item.getBuddyInfo().setAccountType(2);
                        }
                    }
                    if ((item.getBuddyInfo().getAccountType() == 4)) {
                        item.getBuddyInfo().setAccountType(4);
                    }
                    item.setBuddyInfo(item.getBuddyInfo());
                }
            }

            if (msgAdapter != null) {
                msgAdapter.notifyDataSetChanged();
            }
        }

        if (starringMsgItems != null && !starringMsgItems.isEmpty()) {
            if (starringAdapter != null) {
                starringAdapter.notifyDataSetChanged();
            }
        }

        // The pinned row is re-bound only when its holder, view and item all exist and the view
        // still sits in starTopContainer. Otherwise the method ends here.
        if (chatFragment != null) {
            ChatMsgFragment chatMessageFrag = ((ChatMsgFragment) chatFragment);
            // 刷新fragment中的明星房模块
            if (chatMessageFrag.showingHolder == null
                    || chatMessageFrag.showingHolder.itemView == null
                    || chatMessageFrag.showingHolder.msgItem == null) {
                return;
            }
            if (chatMessageFrag.showingHolder.itemView.getParent() != chatMessageFrag.starTopContainer) {
                return;
            }

            // Each view type is re-bound only when the holder's callback has the type that its
            // bind method needs.
            if (chatMessageFrag.showingHolder.itemView instanceof StarringStarSendItemView
                    && chatMessageFrag.showingHolder.callback instanceof ChatMessageRenderer) {
                StarringStarSendItemView sendItemView = (StarringStarSendItemView) chatMessageFrag
                        .showingHolder.itemView;
                ChatMessageRenderer renderer = (ChatMessageRenderer) chatMessageFrag
                        .showingHolder.callback;
                sendItemView.bind(chatMessageFrag.showingHolder.msgItem, renderer);
            } else if (chatMessageFrag.showingHolder.itemView instanceof SendImageItemView
                    && chatMessageFrag.showingHolder.callback instanceof MicSeatCallback) {
                SendImageItemView sendItemView = (SendImageItemView) chatMessageFrag
                        .showingHolder.itemView;
                MicSeatCallback micSeatCallback = (MicSeatCallback) chatMessageFrag
                        .showingHolder.callback;
                sendItemView.bindImage((SendImageItem) chatMessageFrag.showingHolder.msgItem,
                        micSeatCallback);
            } else if (chatMessageFrag.showingHolder.itemView instanceof ReceiveImageItemView
                    && chatMessageFrag.showingHolder.callback instanceof MicSeatCallback) {
                ReceiveImageItemView receiveItemView = (ReceiveImageItemView) chatMessageFrag
                        .showingHolder.itemView;
                MicSeatCallback micSeatCallback = (MicSeatCallback) chatMessageFrag
                        .showingHolder.callback;
                receiveItemView
                        .bindImage((ReceiveImageItem) chatMessageFrag.showingHolder.msgItem,
                                micSeatCallback);
            }
        }
    }

    /**
     * Scrolls the main presenter to the bottom. The starring presenter also scrolls when
     * needUpdate is set in a type-four room.
     */
    public void notifyPresenters(boolean needUpdate, boolean refreshRecycler) {
        ChatMessageListPresenter msgListPresent = SelteNexUtils.getChatSessionService(activity).getMsgListPresent();
        if (msgListPresent != null) {
            msgListPresent.scrollToBottom(refreshRecycler);
        }
        if (needUpdate && RoomUtils.isRoomTypeFour()) { // 通知明星房列表刷新
            ChatMessageListPresenter starMsgListPresent = SelteNexUtils.getChatSessionService(activity).getStarringMsgListPresent();
            if (starMsgListPresent != null) {
                starMsgListPresent.scrollToBottom(refreshRecycler);
            }
        }
    }

    // 发送文本消息,此消息属于当前用户自己发送,合成请求并发送
    public void sendTextMessage(final String text, final String repliedText) {
        if (context instanceof Activity && !SelteNexUtils.checkBindPhone((Activity) context)) {
            return;
        }
        // Creates a new id for this message. The row, the send callback and the later push echo
        // are all matched by this id.
        String msgId = DatabaseHelperLogger.generateMsgId(2, 3, 4, RoomUtils.getLoginUserId(), 1);
        final MessageSendRequest request = DatabaseHelperLogger.buildRequest(
                RoomInfoManager.getInstance().getRoomId(), text, msgId);

        request.setChatType(ChatType.FOUR.getChatType());
        request.setBizType(BizType.THREE.getBizType());
        request.setNamespace(NameSpace.TWO.getNameSpace());

        sendTextRequest(request, repliedText);
    }

    // 发送文本消息，此消息属于当前用户自己发送,合成请求并发送
    public void sendTextRequest(final MessageSendRequest request, final String repliedText) {
        MessageRequestBean bean = new MessageRequestBean();
        bean.setAppkey("YOUR_APP_KEY");
        bean.setAvatar(Passport.getUserInfo().mAvatarUrl);
        // Role priority: privileged is 4, then room owner is 1, and everyone else is 2.
        if (RoomUtils.isSelfPrivileged()) {
            bean.setAccountType(4);
        } else if (RoomInfoManager.getInstance().isRoomOwner()) {
            bean.setAccountType(1);
        } else {
            bean.setAccountType(2);
        }
        bean.setGender(RoomInfoManager.getInstance().getSelfGender());
        bean.setNickname(Passport.getUserInfo().mNickName);
        bean.setUtdid(MtopProvider.getInstance().getUtdid());
        if (!TextUtils.isEmpty(repliedText)) {
            bean.setReplayInfo(repliedText);
        }

        request.setExt(extJson = JSON.toJSONString(bean));

        // Mirrors the request so that createTextItem and updateSendState can treat it like a
        // server echo.
        final MessageEntity entity = new MessageEntity();
        entity.setMsgContent(request.getMsgContent());
        entity.setMsgSentTs(System.currentTimeMillis());
        entity.setMsgContentType(request.getMsgContentType());
        entity.setMessageId(request.getMessageId());

        // The text row is created only in these callbacks. If the push echo was handled first,
        // findSendMsgItem finds that row and no second row is added.
        AccsCounter.ChatRoomCallback callback = new AccsCounter.ChatRoomCallback() {
            @Override
            public void onSuccess(Object o) {
                // o is unboxed, so it must be a non-null Boolean.
                Boolean handleReplySuccess = (Boolean) o;
                SendMsgItemBase sendMsgItemBase = findSendMsgItem(request.getMessageId());
                if (handleReplySuccess) {
                    if (sendMsgItemBase == null) {
                        MsgItemBase item = createTextItem(entity);
                        item.setRepliedText(repliedText);
                        trimMsgCache();
                        boolean needAdd = false;
                        // Only a type-four sender in a type-four room also goes to the starring
                        // list and the fragment's star area.
                        if (RoomUtils.isRoomTypeFour() && RoomUtils.isAccountTypeFour(selfBuddy.getAccountType())) {
                            starringMsgItems.add(item);
                            if (chatFragment != null) {
                                ((ChatMsgFragment) chatFragment).addStarMessage(item);
                            }
                            needAdd = true;
                        }
                        msgItems.add(item);

                        // In full screen the starring list is neither redrawn nor scrolled.
                        if (RoomInfoManager.getInstance().isCurrentFullScreen()) {
                            notifyMsgAdded(false, true);
                        } else {
                            notifyMsgAdded(needAdd, true);
                        }

                        entity.setStatus(0);

                        String itemMsgId = item.getMsgId();
                        HashMap<String, String> cdm = new HashMap<>();
                        cdm.put("roomid", RoomInfoManager.getInstance().getRoomId());
                        MiscUtils.putConcat(String.valueOf(RoomInfoManager.getInstance().getRoomType()), "", cdm, "roomtype");
                        String action;
                        String page;
                        // Star messages get star event names, with a different action for replies.
                        // All other sends report the plain send event.
                        if (needAdd) {
                            cdm.put("namespace", "2");
                            cdm.put("nodeName", "sdk_sendmsg");
                            cdm.put("msgid", itemMsgId);
                            action = !TextUtils.isEmpty(repliedText) ? "starmsgreply" : "starmsgsend";
                            page = "page_msg_interact";
                        } else {
                            action = "ucmessage_send";
                            page = "page_ucmessagedialogue";
                        }
                        StatsReporter.report(page, 19999, action, cdm);
                    }
                } else {
                    entity.setStatus(11);
                    updateSendState(sendMsgItemBase, entity);
                }
            }

            @Override
            public void onFailure(ErrorInfo error) {
                // On failure the row is created if it is missing, so the failed message can be
                // seen and tapped to resend.
                SendMsgItemBase sendMsgItemBase = findSendMsgItem(request.getMessageId());
                if (sendMsgItemBase == null) {
                    sendMsgItemBase = createTextItem(entity);
                    sendMsgItemBase.setRepliedText(repliedText);
                    trimMsgCache();
                    boolean needAdd = false;
                    if (RoomUtils.isRoomTypeFour() && RoomUtils.isAccountTypeFour(selfBuddy.getAccountType())) {
                        starringMsgItems.add(sendMsgItemBase);
                        if (chatFragment != null) {
                            ((ChatMsgFragment) chatFragment).addStarMessage(sendMsgItemBase);
                        }
                        needAdd = true;
                    }
                    msgItems.add(sendMsgItemBase);

                    if (RoomInfoManager.getInstance().isCurrentFullScreen()) {
                        notifyMsgAdded(false, true);
                    } else {
                        notifyMsgAdded(needAdd, true);
                    }
                }

                entity.setStatus(11);
                updateSendState(sendMsgItemBase, entity);

                if (error != null) { // 失败打点上报
                    SelteNexUtils.reportErrorInfo(error, "send_message");
                }
            }
        };

        messageSender.sendMessage(request, callback);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        if (view != null) {
            Object tag = view.getTag();
            if ((tag instanceof SendTextItem) || (tag instanceof SendImageItem)) {
                final SendMsgItemBase sendItem = (SendMsgItemBase) tag;
                boolean msgSendFailed = sendItem.isSendFailed();
                if (msgSendFailed) { // 发送失败的消息，点击时弹出重发确认
                    final YKCommonDialog dialog = new YKCommonDialog(context, "dialog_a1");
                    dialog.messageView.setVisibility(View.GONE);
                    dialog.yesButton.setText(R.string.private_message_chat_resend_button);
                    dialog.titleView.setText(R.string.private_message_chat_resend_message);
                    dialog.yesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The resend reuses the row's message id, so the callbacks find and
                            // update the existing row instead of adding another.
                            if (sendItem instanceof SendTextItem) {
                                final MessageSendRequest request = DatabaseHelperLogger.buildRequest(
                                        RoomInfoManager.getInstance().getRoomId(), sendItem.getContent(), sendItem.getMsgId());
                                request.setChatType(ChatType.FOUR.getChatType());
                                request.setBizType(BizType.THREE.getBizType());
                                request.setNamespace(NameSpace.TWO.getNameSpace());

                                sendTextRequest(request, sendItem.getRepliedText());
                            } else if (sendItem instanceof SendImageItem) {
                                SendImageItem imageItem = (SendImageItem) sendItem;
                                if (imageItem != null && imageItem.getBuddyInfo() != null) {
                                    // An image that was already uploaded is only sent again. One
                                    // that was not uploaded is uploaded first, and its upload
                                    // callback is built for a resend.
                                    if (imageItem.isUploaded()) {
                                        MessageSendRequest request = MessageTextUtils.buildSendRequest(roomId,
                                                imageItem.getMsgId(), imageItem.getMsgBodyImage());
                                        AccsCounter.ChatRoomCallback callback = new SendImageCallback(
                                                MsgListController.this, imageItem, true, request);
                                        messageSender.sendMessage(request, callback);
                                    } else {
                                        String msgId = imageItem.getMsgId();
                                        final MessageSendRequest request = MessageTextUtils.buildSendRequest(
                                                RoomInfoManager.getInstance().getRoomId(), msgId,
                                                imageItem.getMsgBodyImage());
                                        request.setChatType(ChatType.FOUR.getChatType());
                                        request.setBizType(BizType.THREE.getBizType());
                                        request.setNamespace(NameSpace.TWO.getNameSpace());
                                        ImageUploadUtils.uploadImage(imageItem.localUrl(), 30000,
                                                new ImageUploadCallback2(MsgListController.this, imageItem, request, true));
                                    }
                                }
                            }
                        }
                    });
                    dialog.noButton.setText(R.string.cancel);
                    dialog.noButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                } else {
                    // Privileged users in type-four rooms work in the starring list, so that
                    // presenter gets the dismiss. Everyone else uses the main presenter.
                    if (RoomUtils.isRoomTypeFour() && RoomUtils.isSelfPrivileged()) {
                        if (SelteNexUtils.getChatSessionService(activity).getStarringMsgListPresent() != null) {
                            SelteNexUtils.getChatSessionService(activity).getStarringMsgListPresent().dismissInputAndReply();
                        }
                    } else {
                        if (SelteNexUtils.getChatSessionService(activity).getMsgListPresent() != null) {
                            SelteNexUtils.getChatSessionService(activity).getMsgListPresent().dismissInputAndReply();
                        }
                    }
                }
            } else {
                if (RoomUtils.isRoomTypeFour() && RoomUtils.isSelfPrivileged()) {
                    if (SelteNexUtils.getChatSessionService(activity).getStarringMsgListPresent() != null) {
                        SelteNexUtils.getChatSessionService(activity).getStarringMsgListPresent().dismissInputAndReply();
                    }
                } else {
                    if (SelteNexUtils.getChatSessionService(activity).getMsgListPresent() != null) {
                        SelteNexUtils.getChatSessionService(activity).getMsgListPresent().dismissInputAndReply();
                    }
                }
            }
        }
    }

    /**
     * Compresses each path separately. An item is added and uploaded as each compression finishes,
     * so rows follow the order in which the callbacks run.
     */
    public void sendImages(ArrayList<String> imgPaths) {
        if (MessageTextUtils.isListEmpty(imgPaths)) {
            return;
        }

        for (final String imgPath : imgPaths) {
            SelteNexUtils.compressImage(imgPath, 1024 * 1024, 0, 0, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    final ImageCompressResponse compressResponse = (ImageCompressResponse) o;
                    if (compressResponse == null) {
                        return;
                    }
                    // The remote url is empty because the image has not been uploaded yet. The
                    // compressed local file is what gets uploaded.
                    MsgBodyImage bodyImage = MessageTextUtils.buildImageBody("",
                            compressResponse.getWidth(), compressResponse.getHeight(),
                            compressResponse.getImgPath());
                    String msgId = DatabaseHelperLogger.generateMsgId(
                            2, 3, 4,
                            RoomUtils.getLoginUserId(),
                            1);
                    final MessageSendRequest request = MessageTextUtils.buildSendRequest(
                            RoomInfoManager.getInstance().getRoomId(), msgId, bodyImage);

                    request.setChatType(ChatType.FOUR.getChatType());
                    request.setBizType(BizType.THREE.getBizType());
                    request.setNamespace(NameSpace.TWO.getNameSpace());

                    // The row is added before the upload starts, so upload progress can be drawn
                    // on it.
                    SendImageItem item = createImageItem(request, bodyImage);
                    if (item != null) {
                        boolean needAdd = false;
                        if (RoomUtils.isRoomTypeFour() && RoomUtils.isAccountTypeFour(selfBuddy.getAccountType())) {
                            starringMsgItems.add(item);
                            if (chatFragment != null) {
                                ((ChatMsgFragment) chatFragment).addStarMessage(item);
                            }
                            needAdd = true;
                        }
                        msgItems.add(item);
                        notifyMsgAdded(needAdd, true);
                    }

                    ImageUploadUtils.uploadImage(compressResponse.getImgPath(), 30000,
                            new ImageUploadCallback(MsgListController.this, compressResponse, item, request));
                }

                // A failed compression adds no row and reports nothing.
                @Override
                public void onFailure(String s, String s1) {

                }
            });
        }
    }

    /**
     * Sends an image request and routes the result to a SendImageCallback bound to this item.
     */
    public void sendImageWithCallback(MessageSendRequest request, final SendImageItem item, boolean imgUploaded) {
        AccsCounter.ChatRoomCallback callback = new SendImageCallback(this, item, imgUploaded, request);

        messageSender.sendMessage(request, callback);
    }

    /**
     * Adds a system notice row to the main list only, then redraws and scrolls it.
     */
    public void addRoomPrivateNotice(String content, BuddyInfo buddyInfo, int actionType, String actionText) {
        MsgItemBase item = new MsgItemBase(MsgItemType.SYSTEM_SET_ROOM_TO_PRIVATE);
        item.setContent(content);
        item.setBuddyInfo(buddyInfo);
        item.setActionType(actionType);
        item.setActionText(actionText);
        msgItems.add(item);
        notifyMsgAdded(false, true);
    }

    /**
     * A play-stage tip in the chat (e.g. "the owner starts showing ..."), in the sender's colours,
     * with an action (type and text) its item offers.
     */
    public void addTipMessage(String content, BuddyInfo buddyInfo, int actionType, String actionText) {
        MsgItemBase item = new MsgItemBase(MsgItemType.SYSTEM_PLAY_STAGE_TEXT);
        item.setContent(content);
        item.setBuddyInfo(buddyInfo);
        item.setActionType(actionType);
        item.setActionText(actionText);
        msgItems.add(item);
        notifyMsgAdded(false, true);
    }

    /**
     * Records the user's answer to the owner's mic invitation as a system row showing the user's
     * own avatar and name. The text differs for approve and reject.
     */
    public void addMicInviteResult(boolean approve) {
        MsgItemBase item = new MsgItemBase(MsgItemType.SYSTEM_MIC_NOTIFICATION_HOST_TO_MATE_ON_MATE);
        BuddyInfo info = new BuddyInfo();
        info.setProfilePicture(Passport.getUserInfo().mAvatarUrl);
        info.setName(Passport.getUserInfo().mNickName);
        item.setApprove(approve);
        item.setBuddyInfo(info);
        if (approve) {
            item.setContent("你接受了房主的连麦邀请");
        } else {
            item.setContent("你拒绝了房主的连麦邀请");
        }
        msgItems.add(item);
        notifyMsgAdded(false, true);
    }

    /**
     * The row is told whether the room is a multi room.
     */
    public void addSystemNotice(String content) {
        MsgItemBase item = new MsgItemBase(MsgItemType.SYSTEM_NOTICE_TEXT);
        item.setContent(content);
        item.setMultiRoom(RoomInfoManager.getInstance().ismMultiRoom());
        msgItems.add(item);
        notifyMsgAdded(false, true);
    }

    /**
     * Sets the item to failed. For image rows that are currently on screen, it also hides the
     * progress and shows the error icon. Text rows only change state here.
     */
    public void markSendFailed(SendMsgItemBase msgItemBase) {
        if (msgItemBase == null) {
            return;
        }
        msgItemBase.setSendMsgState(SendMsgState.failed);
        final boolean statrring = RoomUtils.isRoomTypeFour() && RoomUtils.isSelfPrivileged();
        // The index is taken from the list that getMsgHolder will search with the same flag, so
        // the holder matches the item.
        int index = statrring ? starringMsgItems.indexOf(msgItemBase) : indexOfMsgItem(msgItemBase);
        BaseMessageItemHolder holder = getMsgHolder(statrring, index);
        if (holder != null && holder instanceof SendImageItemHolder) {
            SendImageItemView imageItemView = (((SendImageItemHolder) holder).imageView);
            imageItemView.progressContainer.setVisibility(View.GONE);
            imageItemView.errorIcon.setVisibility(View.VISIBLE);
            imageItemView.errorIcon.setImageResource(R.drawable.msg_send_faild);
        }
    }

    /**
     * Maps the echo status onto the row. 0 and 42 mean success, and the sender feedback is read
     * from ext, or empty when ext is missing. 1 means sending. Any other status means failed, with
     * the entity's feedback text. Both lists are then redrawn.
     */
    public void updateSendState(SendMsgItemBase item, MessageEntity messageEntity) {
        if (messageEntity == null || item == null) {
            return;
        }
        if (messageEntity.getStatus() == 0 || messageEntity.getStatus() == 42) {
            item.setSendMsgState(SendMsgState.success);

            ExtBody extBody = MessageTextUtils.parseExtBody(messageEntity.getExt());
            item.setExtendInfo(((extBody) != null)
                    ? ((extBody).getFeedbackToSender()) : "");
        } else if (messageEntity.getStatus() == 1) {
            item.setSendMsgState(SendMsgState.sending);
        } else {
            if (item instanceof SendTextItem) {
                String errorMessage = messageEntity.getFeedback();
                item.setSendMsgState(SendMsgState.failed, errorMessage);
            } else {
                String errorMessage = messageEntity.getFeedback();
                item.setSendMsgState(SendMsgState.failed, errorMessage);
            }
        }
        // Rows whose sender is type four are redrawn in the starring list too.
        boolean needAdd = isVisibleMsg(item);
        notifyAdapters(needAdd, true);
    }

    /** An image message waiting for its size: the controller that sends it and the image's url. */
    public static class RoomMessageViewTarget implements RoomUtils.PlaybackTarget {
        public final MsgListController controller;
        public final String imageUrl;

        public RoomMessageViewTarget(MsgListController controller, String imageUrl) {
            this.controller = controller;
            this.imageUrl = imageUrl;
        }
    }

    /**
     * Measures the image size in a background task named for the image send. Errors while
     * submitting the task are printed and ignored.
     */
    public void loadImageSize(String imgUrl) {
        try {
            RoomUtils.PlaybackTarget target = new RoomMessageViewTarget(this, imgUrl);
            BitmapSizeLoader sizeLoader = new BitmapSizeLoader(imgUrl, target);
            TaskScheduler.submit("sendImage", "getImgWH", TaskType.NORMAL, Priority.NORMAL, sizeLoader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccsResponse(List<AccsResponse> list) {
        if (DebugConfig.isDebug()) {
            JSON.toJSONString(list);
        }
        if (list == null) {
            return;
        }
        for (AccsResponse accsResponse : list) {
            if (accsResponse.getAccsTypeData() == null) {
                continue;
            }
            if (DebugConfig.isDebug()) {
                accsResponse.getMsgType();
            }
            switch (accsResponse.getMsgType()) {
                case 1: // 文本消息
                    final MessageEntity messageEntity = (MessageEntity) accsResponse.getAccsTypeData();
                    if (DebugConfig.isDebug()) {
                        messageEntity.getMsgContent();
                    }
                    // Once the activity is finishing, the remaining entries in the batch are
                    // dropped.
                    if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
                        return;
                    }
                    if (messageEntity == null) {
                        return;
                    }
                    String roomId = RoomInfoManager.getInstance().getRoomId();
                    // An empty id on either side counts as another room. For example, room "r1"
                    // against chat id "r1" is current, while "" against "r1" is not.
                    boolean currentRoom = TextUtils.isEmpty(roomId) || TextUtils.isEmpty(messageEntity
                            .getChatId()) ? false : roomId.equals(messageEntity.getChatId(
                    ));
                    if (!currentRoom) {
                        continue;
                    }

                    // The user's own message echoed back: add it if this device has no row for it,
                    // otherwise update the existing row's send state.
                    if (SelteNexUtils.isCurrentUser(messageEntity.getSenderId())) { // 自己
                        SendMsgItemBase sendMsgItemBase = findSendMsgItem(messageEntity.getMessageId());
                        if (sendMsgItemBase == null) {
                            // A message that is neither text nor an image template becomes a
                            // send-text row showing the unsupported-message hint, with the same
                            // role rules as locally sent rows.
                            if (!MessageTextUtils.isTextOrImageTemplate(messageEntity)) {
                                SendTextItem item = new SendTextItem();
                                item.setContent(SelteNexUtils.getStringRes(R.string.private_message_unsupport_message_hint));
                                if (RoomInfoManager.getInstance().getOwnerYtid() != null) {
                                    if (RoomInfoManager.getInstance().getOwnerYtid().equals(selfBuddy.getAccountId())) {
                                        selfBuddy.setAccountType(1);
                                    } else {
                                        selfBuddy.setAccountType(2);
                                    }
                                }
                                if (RoomUtils.isSelfPrivileged()) {
                                    selfBuddy.setAccountType(4);
                                }
                                String mExt = messageEntity.getExt();
                                MessageRequestBean messageRequestBean = null;
                                if (mExt != null) {
                                    messageRequestBean = JSON.parseObject(mExt, MessageRequestBean.class);
                                }
                                // An ext that declares type 4 overrides the owner or privileged
                                // role.
                                if (messageRequestBean != null && 4 == messageRequestBean.getAccountType()) {
                                    selfBuddy.setAccountType(messageRequestBean.getAccountType());
                                }
                                if (roomBuddyStyle != null) {
                                    selfBuddy.setColorValueRoomBack(roomBuddyStyle.getColorValueRoomBack());
                                    selfBuddy.setColorValueChatWithMyself(roomBuddyStyle.getColorValueChatWithMyself());
                                    selfBuddy.setColorValueChatWithOthers(roomBuddyStyle.getColorValueChatWithOthers());
                                }
                                selfBuddy.setGender(RoomInfoManager.getInstance().getSelfGender());
                                item.setBuddyInfo(selfBuddy);
                                item.setOwnerYtdid(RoomInfoManager.getInstance().getOwnerYtid());
                                item.setMsgId(messageEntity.getMessageId());
                                item.setTime(messageEntity.getMsgSentTs());
                                item.setMsgItemType(MsgItemType.SEND_TEXT);
                                sendMsgItemBase = item;
                            } else {
                                // Supported own messages are converted from the entity. Only
                                // results that are SendMsgItemBase are added.
                                MsgItemBase builtItem = SelteNexUtils.toMsgItem(messageEntity);
                                if (builtItem != null && selfBuddy != null) { // 设置BuddyInfo 消息的对象
                                    if (RoomInfoManager.getInstance().getOwnerYtid() != null) {
                                        if (RoomInfoManager.getInstance().getOwnerYtid().equals(selfBuddy.getAccountId())) {
                                            selfBuddy.setAccountType(1);
                                        } else {
                                            selfBuddy.setAccountType(2);
                                        }
                                    }
                                    if (RoomUtils.isSelfPrivileged()) {
                                        selfBuddy.setAccountType(4);
                                    }
                                    String mExt = messageEntity.getExt();
                                    MessageRequestBean messageRequestBean = null;
                                    if (mExt != null) {
                                        messageRequestBean = JSON.parseObject(mExt, MessageRequestBean.class);
                                    }
                                    if (messageRequestBean != null && 4 == messageRequestBean.getAccountType()) {
                                        selfBuddy.setAccountType(messageRequestBean.getAccountType());
                                    }

                                    builtItem.setBuddyInfo(selfBuddy);
                                }
                                if (roomBuddyStyle != null) {
                                    if (selfBuddy != null) {
                                        selfBuddy.setColorValueRoomBack(roomBuddyStyle.getColorValueRoomBack());
                                        selfBuddy.setColorValueChatWithMyself(roomBuddyStyle.getColorValueChatWithMyself());
                                        selfBuddy.setColorValueChatWithOthers(roomBuddyStyle.getColorValueChatWithOthers());
                                    }
                                }
                                if (builtItem instanceof SendMsgItemBase) {
                                    sendMsgItemBase = (SendMsgItemBase) builtItem;
                                }
                            }

                            // The row is kept in the starring list only when its own buddy is type
                            // four. The unread bar then decides whether to scroll.
                            if (sendMsgItemBase != null) {
                                trimMsgCache();
                                boolean needAdd = false;
                                if (RoomUtils.isRoomTypeFour() && RoomUtils.isAccountTypeFour(sendMsgItemBase.getBuddyInfo().getAccountType())) {
                                    starringMsgItems.add(sendMsgItemBase);
                                    if (chatFragment != null) {
                                        ((ChatMsgFragment) chatFragment).addStarMessage(sendMsgItemBase);
                                    }
                                    needAdd = true;
                                }
                                msgItems.add(sendMsgItemBase);
                                refreshNewMsgBar(needAdd, true);
                            }
                        } else {
                            updateSendState(sendMsgItemBase, messageEntity); // 更新重复消息的数据
                        }
                    } else {

                        // A message from another user: add it when new, or update its ext feedback
                        // when already present.
                        MsgItemBase msgItemBase = findMsgItem(messageEntity.getMessageId());

                        if (msgItemBase == null) { // 新的消息
                            final boolean isTextOrImageTemplate = MessageTextUtils.isTextOrImageTemplate(messageEntity);
                            if (!isTextOrImageTemplate) {
                                // The placeholder has no message id. It shows the hint with
                                // roomBuddyStyle and the message's sent time.
                                MsgItemBase item = new UnsupportMsgItem();
                                item.setMsgItemType(MsgItemType.UN_SUPPORT);
                                item.setContent(SelteNexUtils.getStringRes(R.string.message_unsupport_message_hint));
                                item.setBuddyInfo(roomBuddyStyle);
                                item.setTime(messageEntity.getMsgSentTs());
                                msgItems.add(item);
                                refreshNewMsgBar(false, true);

                            } else {
                                msgItemBase = buildMsgItem(messageEntity);
                                if (msgItemBase != null) {
                                    trimMsgCache();
                                    boolean needAdd = false;
                                    // && binds tighter than ||, so the row goes to the starring
                                    // list when it is STARRING_STAR_TEXT, or a RECEIVE_IMAGE from
                                    // a type-four sender, or any SEND_IMAGE.
                                    if (RoomUtils.isRoomTypeFour() && (msgItemBase.getMsgItemType()
                                            .equals(MsgItemType.STARRING_STAR_TEXT) || msgItemBase
                                            .getMsgItemType().equals(MsgItemType.RECEIVE_IMAGE)
                                            && msgItemBase.getBuddyInfo().getAccountType() == 4
                                            || MsgItemType.SEND_IMAGE.equals(msgItemBase
                                            .getMsgItemType()))) {
                                        starringMsgItems.add(msgItemBase);
                                        if (chatFragment != null) {
                                            ((ChatMsgFragment) chatFragment).addStarMessage(msgItemBase);
                                        }
                                        needAdd = true;
                                    }
                                    msgItems.add(msgItemBase);

                                    if (RoomInfoManager.getInstance().isCurrentFullScreen()) {
                                        refreshNewMsgBar(false, true);
                                    } else {
                                        refreshNewMsgBar(needAdd, true);
                                    }
                                }
                            }
                        } else {
                            // A repeat with no ext has nothing new to show and is skipped.
                            if (TextUtils.isEmpty(messageEntity.getExt())) {
                                continue;
                            }
                            ExtBody extBody = MessageTextUtils.parseExtBody(messageEntity.getExt());
                            String extendInfo = ((extBody) != null) ? ((extBody).getFeedbackToReceiver()) : "";
                            msgItemBase.setExtendInfo(extendInfo);
                            int pos = indexOfMsgItem(msgItemBase);
                            boolean needUpdate = RoomUtils.isAccountTypeFour(msgItemBase.getBuddyInfo().getAccountType());
                            notifyItemChanged(needUpdate, pos);
                        }
                    }
                    break;
                // Commands acting on messages already in the lists.
                case 3: // 预定义的消息操作指令

                    final ActionOperateMessageData operateData =
                            (ActionOperateMessageData) accsResponse.getAccsTypeData();
                    if (operateData == null) {
                        return;
                    }

                    if (!RoomUtils.isCurrentRoom(operateData.getChatId())) {
                        continue;
                    }

                    // 删除消息
                    if (operateData.getOperateType() == 3 && operateData.getMsgIds() != null
                            && !operateData.getMsgIds().isEmpty()) {
                        for (String msgId : operateData.getMsgIds()) {
                            MsgItemBase item = findMsgItem(msgId);
                            if (item == null) {
                                continue;
                            }

                            item.setMsgItemType(MsgItemType.DELETE_ITEM);

                            // The position is captured before removal, so notifyItemRemoved gets
                            // the row's old position.
                            int idx = msgItems.indexOf(item);
                            if (idx >= 0 && idx < msgItems.size()) {
                                msgItems.remove(item);
                                if (msgAdapter != null) {
                                    msgAdapter.notifyItemRemoved(idx);
                                }
                            }
                            // The same item object is removed from the starring list, using its
                            // own index there.
                            int starIdx = starringMsgItems != null ? starringMsgItems.indexOf(item) : -1;
                            if (starIdx >= 0) {
                                starringMsgItems.remove(starIdx);
                                if (starringAdapter != null) {
                                    starringAdapter.notifyItemRemoved(starIdx);
                                }
                            }
                        }
                    }
                    break;
                // Room-level signals are passed unchanged to chatListener. When no listener is
                // set, an error is logged.
                case 5: // 房间级别的指令

                    final ActionCROperateSignal crSignal = (ActionCROperateSignal)
                            accsResponse.getAccsTypeData();
                    if (crSignal == null) {
                        return;
                    }

                    if (!RoomUtils.isCurrentRoom(crSignal.chatId)) {
                        continue;
                    }

                    if (chatListener != null) {
                        chatListener.onGetOperateSignalMessage(crSignal);
                    } else {
                        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, "-1", "******信令回调为null");
                    }
                    break;

                // Custom signals go to chatListener. They are dropped when no listener is set.
                case 6:

                    final ActionSDOperateSignal sdSignal = (ActionSDOperateSignal)
                            accsResponse.getAccsTypeData();
                    if (sdSignal == null) {
                        return;
                    }

                    if (!RoomUtils.isCurrentRoom(sdSignal.chatId)) {
                        continue;
                    }

                    if (chatListener != null) {
                        chatListener.onGetCustomSignalMessage(sdSignal);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Type of the host field. It declares no methods.
     */
    public interface ChatFragmentHost {
    }
}
