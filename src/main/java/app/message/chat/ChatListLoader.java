/*
 * Loads the message-center chat list and marks chats as read. load() refuses to start while a load
 * runs or no user is logged in, resets paging to page 1, and passes a request type to
 * loadMessageList. loadMessageList submits a MessageListTask to the task scheduler with an
 * anonymous callback wrapped in a CallbackDispatcher. On success the callback filters the chats,
 * adds account icons and block flags, updates the unread red point, and hands the list to the
 * listener. Empty and failed loads go through handleResult, which sets paging and state from the
 * adapter's item count and the code. markChatsRead sends per-chat read positions and a server
 * mark-all-read request, then clears local badges; listener, view, store and state are inherited
 * from ChatListPresenter.
 */
package app.message.chat;

import android.content.Context;
import android.text.TextUtils;

import app.paging.view.ListDataListener;
import app.core.service.ServiceLocator;
import app.push.notify.badge.BadgeHelper;
import app.core.context.holder.AppContextHolder;
import app.core.push.notify.util.LogUtil2;
import app.userinfo.UserInfoProvider;
import app.platform.service.api.ui.ToastUtil2;
import app.core.config.AppConfig;
import app.core.net.util.NetworkUtils;
import app.core.message.action.ChatActionListener;
import chat.model.ChatMessageItem;
import chat.model.TargetAccountBlock;
import chat.state.BlockListStore;
import app.main.message.im.view.MessageListView;
import app.main.message.service.MessageListTask;
import app.im.message.RedPointManager;
import app.main.message.stats.track.StatisticsReporter;
import app.main.message.ui.UnreadStateRunnable;
import app.main.message.util.ChatSessionHelper;
import app.main.message.util.DimenUtil;
import app.core.report.alarm.util.AdUtils2;
import app.core.mtop.MtopProvider;
import im.accs.dispatch.AccountInfoServiceHolder;
import im.accs.dispatch.CallbackDispatcher;
import im.accs.dispatch.ResultCallback;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.main.service.api.task.TaskScheduler;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.ut.device.UTDevice;
import com.youku.messagecenter.chat.vo.AccountInfoExtraInfo;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.chat.vo.ActionEventType;
import com.youku.messagecenter.chat.vo.ChatItem;
import com.youku.messagecenter.fragment.MessageCenterIMFragment;
import com.youku.messagecenter.manager.BadgeInfoNew;
import com.youku.messagecenter.manager.MessageSDKManager;
import com.youku.messagecenter.mtop.MessageNewListResponse;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.vo.BadgeAll;
import com.youku.messagecenter.vo.MessageCenterNewItem;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.service.push.bean.PushHintConfig;
import com.youku.service.push.utils.PushManager;
import com.youku.usercenter.passport.api.Passport;
import com.youku.yktalk.sdk.business.bean.AccountInfo;
import com.youku.yktalk.sdk.business.bean.TargetAccountBlockInfo;
import com.youku.yktalk.sdk.business.request.ChatUpdateRequest;
import com.youku.yktalk.sdk.business.response.AccountInfoGetResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingBatchGetResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

public class ChatListLoader extends ChatListPresenter {
    /**
     * Must be set before results arrive: onSuccess drops every result while it is null, and it is
     * cast to MessageCenterIMFragment to show top items.
     */
    public MessageListView chatView;
    /**
     * When true, onSuccess keeps only single chats of chat type 1 whose id differs from
     * excludedChatId.
     */
    public boolean singleChatOnly = false;
    /**
     * Chat id left out in single-chat-only mode; a null value excludes nothing, because
     * getChatId().equals(null) is false.
     */
    public String excludedChatId;
    /**
     * Read by MarkAllReadCallback when the server reply arrives; a null listener is skipped there.
     */
    public BooleanResultListener readAllListener;

    public ChatListLoader(Context context, ListDataListener pageParam, boolean singleChatOnly, String excludedChatId) {
        super(context, pageParam);
        this.singleChatOnly = singleChatOnly;
        this.excludedChatId = excludedChatId;
    }

    @Override
    public void load(Object... params) {
        // Does nothing at all while a load is already running or no user is logged in.
        if (!isLoading() && Passport.isLogin()) {
            // State is 2 from here until a callback sets it to 1 (items delivered) or 3 (empty or
            // failed list).
            this.state = 2;
            // Every load restarts from the first page in refreshing mode, so earlier paging
            // progress is discarded.
            getPage().pageNum = 1;
            getPage().refreshing = true;
            // A missing, null or non-RequestType first argument falls back to DbAndNetWork; for
            // example load() and load("x") both request DbAndNetWork.
            if (params == null || params.length <= 0 || params[0] == null || !(params[0] instanceof MessageSDKManager.RequestType)) {
                loadMessageList(MessageSDKManager.RequestType.DbAndNetWork);
            } else {
                loadMessageList((MessageSDKManager.RequestType) params[0]);
            }
        }
    }

    /**
     * When ChatUtil.isEmpty reports no chats, the per-chat update is skipped, but the view event,
     * the server mark-all-read request and the badge reset still run.
     */
    public void markChatsRead(ArrayList<ChatItem> chats) {
        if (!ChatUtil.isEmpty(chats)) {
            ArrayList<ChatUpdateRequest.UpdateData> updateDataList = new ArrayList<>(chats.size());
            for (ChatItem chatItem : chats) {
                // Chats whose last message is not a ChatMessageItem, including a null last
                // message, get no entry, so the request can hold fewer entries than there are
                // chats.
                if (chatItem.getLastMsgItem() instanceof ChatMessageItem) {
                    ChatMessageItem lastMsgItem = (ChatMessageItem) chatItem.getLastMsgItem();
                    ChatUpdateRequest.UpdateData updateData = new ChatUpdateRequest.UpdateData();
                    updateData.setChatId(chatItem.getChatId());
                    // The read position is the last message's seqId as text; for example seqId 57
                    // is sent as "57".
                    updateData.setReadSeqId(String.valueOf(lastMsgItem.seqId));
                    updateData.setChatType(String.valueOf(chatItem.getChatType()));
                    updateDataList.add(updateData);
                }
            }
            ChatUpdateRequest chatUpdateRequest = new ChatUpdateRequest();
            chatUpdateRequest.setUpdateDataList(updateDataList);
            // Sent even when no chat produced an entry; ChatUpdateCallback takes no action on the
            // reply.
            AccountInfoServiceHolder.ChatApiHolder.instance.updateChats(chatUpdateRequest, new ChatUpdateCallback(this));
        }
        // The view is told unread was cleared at once, before any server reply, and regardless of
        // whether chats was empty.
        ChatActionListener chatEventHandler = this.view;
        if (chatEventHandler != null) {
            chatEventHandler.onChatAction(ActionEventBean.obtainEmptyEvent(ActionEventType.MESSAGE_IM_CLEAR_UNREAD_SUCCESS));
        }
        Mtop mtop = MtopProvider.getMtop();
        String utdid = UTDevice.getUtdid(ServiceLocator.appContext);
        // The request data holds ytid, platform "2", the device utdid and an empty requestStr,
        // converted into the request's data string below.
        HashMap params = MiscUtils.newHashMap("ytid", ServiceLocator.getService(UserInfoProvider.class).getYtid(), "platform", "2");
        params.put("utdid", utdid);
        params.put("requestStr", "");
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.youku.mobilemsg.allMsg.read");
        mtopRequest.setNeedEcode(false);
        mtopRequest.setVersion("1.0");
        mtopRequest.setData(ReflectUtil.convertMapToDataStr(params));
        // The request is built with the utdid, and its reply is handled by MarkAllReadCallback,
        // which reports to readAllListener.
        mtop.build(mtopRequest, utdid).b(new MarkAllReadCallback(this)).e();
        // Requires listener to be a non-null MessageCenterIMFragment; another type throws
        // ClassCastException, and a null listener fails on the activity access below.
        MessageCenterIMFragment messageCenterIMFragment = (MessageCenterIMFragment) this.listener;
        // The unread-state change is applied on the fragment activity's UI thread.
        messageCenterIMFragment.activity.runOnUiThread(new UnreadStateRunnable(messageCenterIMFragment, true));
        PushHintConfig hintConfig = PushManager.hintConfig;
        boolean logEnabled = LogUtil2.enabled;
        // The badge count is set to 0 through BadgeHelper before the stored badges are cleared.
        BadgeHelper.setBadgeCount(AppContextHolder.context, 0);
        // Clears the BADGE_IM and BADGE_MESSAGE entries when present, then saves and notifies
        // once; with no BadgeAll nothing is saved.
        BadgeAll badgeAll = RedPointManager.getBadgeAll();
        if (badgeAll != null) {
            BadgeInfoNew imBadge = badgeAll.fetchBadgeRaw("BADGE_IM");
            if (imBadge != null) {
                imBadge.clear();
            }
            BadgeInfoNew messageBadge = badgeAll.fetchBadgeRaw("BADGE_MESSAGE");
            if (messageBadge != null) {
                messageBadge.clear();
            }
            RedPointManager.saveAndNotify(badgeAll);
        }
    }

    /**
     * Without a listener nothing happens and state is left as it was; a logged-out user gets
     * onLoadFinished with an error and state 3.
     */
    public void loadMessageList(MessageSDKManager.RequestType requestType) {
        if (this.listener == null) {
            return;
        }
        if (!Passport.isLogin()) {
            this.listener.onLoadFinished(null, new Throwable("用户未登录"));
            this.state = 3;
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        MessageSDKManager instance = MessageSDKManager.InstanceHolder.INSTANCE;
        // Runs when the submitted task finishes; each method re-reads listener and chatView at
        // that time rather than when the request was made.
        ResultCallback callback = new ResultCallback() {

            @Override
            public void onSuccess(Object result) {
                MessageNewListResponse messageNewListResponse = (MessageNewListResponse) result;
                // Results are dropped without any call when listener or chatView is null, and
                // state keeps its earlier value.
                if (ChatListLoader.this.listener != null && ChatListLoader.this.chatView != null) {
                    // A null response takes the same path as an empty list.
                    if (messageNewListResponse == null) {
                        handleResult("success_nodata");
                    } else {
                        List<ChatItem> listItem = messageNewListResponse.getListItem();
                        // For example chats A (single, type 1), B (single, type 2) and C (single,
                        // type 1, equal to excludedChatId) leave only A.
                        if (ChatListLoader.this.singleChatOnly && listItem != null) {
                            ArrayList<ChatItem> singleChats = new ArrayList<>();
                            for (final ChatItem chatItem : listItem) {
                                if (chatItem.isSingleChat() && !chatItem.getChatId().equals(ChatListLoader.this.excludedChatId)) {
                                    if (chatItem.getChatType() == 1) {
                                        singleChats.add(chatItem);
                                    }
                                }
                            }
                            listItem = singleChats;
                        }

                        // Account decoration, unread counting and block flags all run only when
                        // store is non-null; otherwise listItem goes on undecorated.
                        if (ChatListLoader.this.store != null) {
                            // Apply account icons and count unread messages of the listed chats
                            AccountInfoGetResponse accountInfoGetResponse = messageNewListResponse.getAccountInfoGetResponse();
                            if (accountInfoGetResponse != null && !ChatUtil.isEmpty(accountInfoGetResponse.getItemList())) {
                                boolean hasUnread = false;
                                int unreadCount = 0;
                                // For each account with non-empty extra info, the first listed
                                // chat whose resolved account id matches is used; accounts with no
                                // matching chat are skipped and do not touch the counts.
                                for (final AccountInfo accountInfo : accountInfoGetResponse.getItemList()) {
                                    if (TextUtils.isEmpty(accountInfo.getExtraInfo())) {
                                        continue;
                                    }
                                    String accountId = accountInfo.getAccountId();
                                    ChatItem chatItem = null;
                                    if (!TextUtils.isEmpty(accountId) && !ChatUtil.isEmpty(listItem)) {
                                        for (ChatItem candidate : listItem) {
                                            // The chat id is resolved to a target id and then to
                                            // an account id before it is compared with the
                                            // account's id.
                                            if (accountId.equals(ChatUtil.toAccountId(DatabaseHelperLogger.resolveTargetId(candidate.getChatId())))) {
                                                chatItem = candidate;
                                                break;
                                            }
                                        }
                                    }
                                    if (chatItem == null) continue;
                                    String extraInfo = accountInfo.getExtraInfo();
                                    AccountInfoExtraInfo accountInfoExtraInfo = null;
                                    if (!TextUtils.isEmpty(extraInfo)) {
                                        try {
                                            // Malformed extra info is logged and treated as
                                            // absent, so the icons stay as they were while unread
                                            // counting still runs.
                                            accountInfoExtraInfo = JSON.parseObject(extraInfo, AccountInfoExtraInfo.class);
                                        } catch (final Exception exc) {
                                            exc.printStackTrace();
                                            accountInfoExtraInfo = null;
                                        }
                                    }
                                    if (accountInfoExtraInfo != null) {
                                        chatItem.setVerifiedIcon(accountInfoExtraInfo.getVerifiedIcon());
                                        // The verified icon is set even when it is null, but the
                                        // identity icon is set only for subscribe chats and only
                                        // when non-empty.
                                        if (ChatSessionHelper.isSubscribeChat(chatItem) && !TextUtils.isEmpty(accountInfoExtraInfo.getIdentityIcon())) {
                                            chatItem.setSubscribeIdentity(accountInfoExtraInfo.getIdentityIcon());
                                        }
                                    }
                                    // Message chats are not counted. A muted chat sets hasUnread
                                    // but adds nothing: unread 3 on a normal chat and 5 on a muted
                                    // chat give hasUnread true and a count of 3.
                                    if (!chatItem.isMessageChat()) {
                                        if (chatItem.getUnreadNum() > 0) {
                                            hasUnread = true;
                                        }
                                        if (chatItem.isNoticeMuteChat()) {
                                            continue;
                                        }
                                        unreadCount += chatItem.getUnreadNum();
                                    }
                                }
                                // Reached only when the account list is non-empty; otherwise this
                                // load leaves the red point unchanged.
                                RedPointManager.updateUnread(hasUnread, unreadCount);
                            }

                            BlockListStore blockListStore = ChatListLoader.this.store;
                            TargetAccountSettingBatchGetResponse targetAccountSettingBatchGetResponse = messageNewListResponse.getTargetAccountSettingBatchGetResponse();
                            // The store is replaced only when the response has a non-empty block
                            // list; otherwise entries from earlier loads remain and are not
                            // reapplied.
                            if (targetAccountSettingBatchGetResponse != null
                                    && !ChatUtil.isEmpty(targetAccountSettingBatchGetResponse.getTargetAccountBlockInfoList())) {
                                List<TargetAccountBlockInfo> targetAccountBlockInfoList = targetAccountSettingBatchGetResponse.getTargetAccountBlockInfoList();
                                blockListStore.items.clear();
                                if (!ChatUtil.isEmpty(targetAccountBlockInfoList)) {
                                    for (final TargetAccountBlockInfo targetAccountBlockInfo : targetAccountBlockInfoList) {
                                        // Null entries and entries without target account info are
                                        // skipped.
                                        if (targetAccountBlockInfo != null && targetAccountBlockInfo.getTargetAccountInfo() != null) {
                                            final TargetAccountBlock targetAccountBlock = new TargetAccountBlock(targetAccountBlockInfo.getTargetAccountInfo().getAccountId(), targetAccountBlockInfo.
                                            getTargetAccountInfo().getAccountType(), targetAccountBlockInfo.getBlocked());
                                            blockListStore.items.add(targetAccountBlock);
                                        }
                                    }
                                }

                                // Each single chat takes the blocked value of the first store
                                // entry with its resolved account id; chats with no matching entry
                                // keep their current value.
                                if (!ChatUtil.isEmpty(blockListStore.items) && !ChatUtil.isEmpty(listItem)) {
                                    for (final ChatItem chatItem : listItem) {
                                        if (chatItem.isSingleChat()) {
                                            String chatId = ChatUtil.toAccountId(DatabaseHelperLogger.resolveTargetId(chatItem.getChatId()));
                                            if (!TextUtils.isEmpty(chatId)) {
                                                TargetAccountBlock targetAccountBlock = null;
                                                if (!TextUtils.isEmpty(chatId) && !ChatUtil.isEmpty(blockListStore.items)) {
                                                    for (TargetAccountBlock candidate : blockListStore.items) {
                                                        if (candidate != null && !TextUtils.isEmpty(candidate.accountId) && chatId.equals(candidate.accountId)) {
                                                            targetAccountBlock = candidate;
                                                            break;
                                                        }
                                                    }
                                                }
                                                if (targetAccountBlock == null) continue;
                                                chatItem.setBlocked(targetAccountBlock.blocked);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Top items are read even for an empty list but are shown only when the
                        // list is non-empty.
                        List<MessageCenterNewItem> topItems = messageNewListResponse.getTopItemList();
                        // In single-chat-only mode, this branch is also taken when no chat passes
                        // the filter, which raises the same alarm.
                        if (ChatUtil.isEmpty(listItem)) {
                            AdUtils2.reportAlarm("message_center_alarm", "101030", "err_home_serverErr", "");
                            handleResult("success_nodata");
                        } else {
                            // Success path: deliver the list, show top items, allow more pages,
                            // leave refreshing mode and set state 1.
                            ChatListLoader.this.listener.onLoadFinished(listItem, null);
                            ((MessageCenterIMFragment) ChatListLoader.this.chatView).showTopItems(topItems);
                            ChatListLoader.this.getPage().hasMore = true;
                            ChatListLoader.this.getPage().refreshing = false;
                            ChatListLoader.this.state = 1;
                        }
                    }
                }
            }

            @Override
            public void onFailure(String code, String error) {
                // Only the code reaches handleResult, and the error text is not used; nothing
                // happens without a listener.
                if (ChatListLoader.this.listener != null) {
                    handleResult(code);
                }
            }

            // Common end for empty and failed loads. After reporting the code, rows already in the
            // adapter win: paging stops with state 1. Otherwise success or success_nodata reports
            // an empty load with state 3. Among other codes only failed_http while online, or
            // failed_db while offline, ends with a no-data error, cleared top items and state 3;
            // any other code leaves state and paging unchanged. No path here resets refreshing.
            public void handleResult(String code) {
                int itemCount;
                // A null or empty code becomes the text "null", so the statistics fields are never
                // blank.
                if (code == null || code.isEmpty()) {
                    code = "null";
                }

                StatisticsParam statisticsParam = new StatisticsParam("page_ucmessagedialoguelist");
                statisticsParam.addExtend("arg1", MiscUtils.concat("requestChatList", code));
                statisticsParam.addExtend("errorMsg", code);
                statisticsParam.addExtend("indexB", "Android");
                statisticsParam.addExtend("indexC", AppConfig.indexC);
                statisticsParam.addExtend("chainName", "IM");
                statisticsParam.addExtend("nodeName", "ERROR_MONITOR");
                StatisticsReporter.report(statisticsParam.getPageName(), 19999, statisticsParam.getArg1(), statisticsParam, "FULL_TRACE");
                // Casts listener to MessageCenterIMFragment again; a missing adapter counts as
                // zero items.
                if (((MessageCenterIMFragment) ChatListLoader.this.listener).getAdapter() != null) {
                    itemCount = ((MessageCenterIMFragment) ChatListLoader.this.listener).getAdapter().getItemCount();
                } else {
                    itemCount = 0;
                }
                // Rows on screen take precedence over any code: with 20 rows shown, even
                // failed_http only stops paging and keeps the rows.
                if (itemCount > 0) {
                    ChatListLoader.this.getPage().hasMore = false;
                    ChatListLoader.this.state = 1;
                } else if ("success_nodata".equalsIgnoreCase(code) || "success".equalsIgnoreCase(code)) {
                    ChatListLoader.this.listener.onLoadFinished(null, null);
                    ChatListLoader.this.getPage().hasMore = false;
                    ChatListLoader.this.state = 3;
                } else {
                    String toastTag = ToastUtil2.tag;
                    // Online, only failed_http shows the error; offline, the offline alarm is
                    // always raised, and only failed_db shows the error.
                    if (NetworkUtils.isNetworkAvailable()) {
                        if ("failed_http".equals(code)) {
                            ChatListLoader.this.getPage().hasMore = false;
                            ChatListLoader.this.state = 3;
                            ChatListLoader.this.listener.onLoadFinished(null, new Throwable(DimenUtil.getString(R.string.private_message_no_data)));
                            ((MessageCenterIMFragment) ChatListLoader.this.chatView).showTopItems(null);
                            AdUtils2.reportAlarm("message_center_alarm", "001000", "normal_home_emptyPage", "");
                        }
                    } else {
                        AdUtils2.reportAlarm("message_center_alarm", "001010", "normal_home_offline", "");
                        if ("failed_db".equals(code)) {
                            ChatListLoader.this.getPage().hasMore = false;
                            ChatListLoader.this.state = 3;
                            ChatListLoader.this.listener.onLoadFinished(null, new Throwable(DimenUtil.getString(R.string.private_message_no_data)));
                            ((MessageCenterIMFragment) ChatListLoader.this.chatView).showTopItems(null);
                        }
                    }
                }
            }
        };
        try {
            CallbackDispatcher callbackDispatcher = new CallbackDispatcher<>(callback);
            // The task goes to the MessageCenterTaskGroup group with normal type and priority,
            // carrying the callback inside a CallbackDispatcher.
            TaskScheduler.submit("MessageCenterTaskGroup", "getMessageNewList", TaskType.NORMAL, Priority.NORMAL, new MessageListTask(instance, requestType, callbackDispatcher));
        } catch (Exception e) {
        }
    }

}
