package lib.platform.message.chat.presenter;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.common.message.chat.model.AiProxyHolder;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.core.im.sdk.base.util.ImageUploadUtils;
import chat.message.text.MessageTextUtils;
import chat.model.ChatMessageItem;
import chat.model.ChatPageView;
import chat.state.LoadMoreCallback;
import chat.state.MessageListState;
import im.accs.dispatch.AccountInfoServiceHolder;
import im.accs.dispatch.AccsCounter;
import im.accs.dispatch.CounterRegistry;
import im.accs.dispatch.ImageUploadListener;
import im.accs.dispatch.ResultCallback;
import im.database.DatabaseHelper;
import lib.platform.message.chat.callback.ChatEmptyCallback;

import com.youku.messagecenter.util.ChatUtil;
import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.ykheyui.ui.message.model.MsgBodyImage;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatTarget;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.base.entity.BizType;
import com.youku.yktalk.sdk.base.entity.NameSpace;
import com.youku.yktalk.sdk.business.request.MessageSendRequest;
import com.youku.yktalk.sdk.business.request.MessageViewRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingGetRequest;
import com.youku.yktalk.sdk.business.response.MessageViewResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingGetResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One private chat: which chat it is (from the opening intent: a "session" chat, a "buddy", or the
 * link's chatId / uid / receiverId), its messages kept on this device page by page, sending text
 * and images, and whether the user blocked the other side.
 */
public class ChatPresenter {
    public static final int PAGE_SIZE = 20;
    /** The IM channel of private chats: namespace 1, business type 1. */
    public static final int NAMESPACE = 1;
    public static final int BIZ_TYPE = 1;
    public static final int TEMPLATE_TEXT = 1;
    public static final int TEMPLATE_IMAGE = 3;
    public static final int UPLOAD_TIMEOUT_MS = 30000;

    /** What the chat page shows of the presenter's state. */
    public interface ChatPageListener {
        /** The messages changed: a page was loaded, or (sent) the user's message was sent. */
        void onMessagesChanged(boolean sent);

        void onBlockStateChanged(boolean userBlockedTarget);

        void onSendFailed();
    }

    public final ChatPageListener pageListener;
    public ChatEntity mChatEntity;
    public String chatId;
    public BuddyInfo buddyInfo;
    public ChatEmptyCallback loadCallback;
    /** The message list shown (its items oldest first) and its paging state. */
    public final ChatPageView chatPage = new ChatPageView();
    public final MessageListState state = new MessageListState();
    public boolean loading;

    public final AccsCounter sender = CounterRegistry.create(NAMESPACE, BIZ_TYPE);
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ChatPresenter(ChatPageListener pageListener) {
        this.pageListener = pageListener;
    }

    /** Finds the chat the intent opens. */
    public void resolveChat(Intent intent) {
        if (intent == null) {
            return;
        }
        Serializable session = intent.getSerializableExtra("session");
        if (session instanceof ChatEntity) {
            mChatEntity = (ChatEntity) session;
            chatId = mChatEntity.getChatId();
        }
        Serializable buddy = intent.getSerializableExtra("buddy");
        if (buddy instanceof BuddyInfo) {
            buddyInfo = (BuddyInfo) buddy;
        }
        Uri uri = intent.getData();
        if (uri != null) {
            if (TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(uri.getQueryParameter("chatId"))) {
                chatId = uri.getQueryParameter("chatId");
            }
            String uid = uri.getQueryParameter("uid");
            if (TextUtils.isEmpty(uid)) {
                uid = uri.getQueryParameter("receiverId");
            }
            if (buddyInfo == null && !TextUtils.isEmpty(uid)) {
                buddyInfo = ChatUtil.buddyInfoFromUid(uid);
            }
        }
        if (TextUtils.isEmpty(chatId) && buddyInfo != null && !TextUtils.isEmpty(buddyInfo.getAccountId())) {
            chatId = DatabaseHelperLogger.buildChatId(String.valueOf(NameSpace.ONE.getNameSpace()),
                    String.valueOf(BizType.ONE.getBizType()), 1, AiProxyHolder.getCurrentAccountId(), 1,
                    buddyInfo.getAccountId(), 1);
        }
        if (buddyInfo == null && !TextUtils.isEmpty(chatId)) {
            ChatTarget target = DatabaseHelperLogger.parseChatTarget(chatId);
            buddyInfo = target == null ? null : ChatUtil.buddyInfoFromReceiver(target.getReceiver());
        }
        if (mChatEntity == null && !TextUtils.isEmpty(chatId)) {
            mChatEntity = ChatUtil.createChatEntity(chatId, buddyInfo);
        }
        state.otherBuddy = buddyInfo;
        state.targetId = buddyInfo == null ? null : buddyInfo.getAccountId();
    }

    /** The chat's name, else the buddy's, else "". */
    public String getChatTitle() {
        if (mChatEntity != null && !TextUtils.isEmpty(mChatEntity.getChatName())) {
            return mChatEntity.getChatName();
        }
        if (buddyInfo != null && !TextUtils.isEmpty(buddyInfo.getName())) {
            return buddyInfo.getName();
        }
        return "";
    }

    /**
     * Loads a page of messages from the device store: the latest page (refresh, or the first
     * load), or with loadMore the page before the oldest shown. The page goes through
     * LoadMoreCallback, which builds the items and puts them into chatPage. Ignored while a load
     * runs.
     */
    public void loadChat(final boolean loadMore, final boolean refresh) {
        if (TextUtils.isEmpty(chatId)) {
            if (loadCallback != null) {
                loadCallback.onEmptyCallback();
            }
            return;
        }
        final boolean olderPage = loadMore && !refresh;
        if (loading || (olderPage && !state.hasMore) || executor.isShutdown()) {
            return;
        }
        loading = true;
        final MessageViewRequest request = new MessageViewRequest();
        request.setChatId(chatId);
        request.setFetchCount(PAGE_SIZE);
        request.setPageDirection(1);
        if (olderPage && state.minMsgId >= 0) {
            request.setLastChatSeqId(state.minMsgId);
            request.setLastMsgTs(state.minMsgTime);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<MessageEntity> page = DatabaseHelper.getMessageList(request);
                final List<MessageEntity> result = page == null ? new ArrayList<MessageEntity>() : new ArrayList<>(page);
                Collections.sort(result, new Comparator<MessageEntity>() {
                    @Override
                    public int compare(MessageEntity a, MessageEntity b) {
                        return Long.compare(a.getMsgSentTs(), b.getMsgSentTs());
                    }
                });
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        MessageViewResponse response = new MessageViewResponse();
                        response.setMessageEntityList(result);
                        response.setHasMore(result.size() >= PAGE_SIZE);
                        new LoadMoreCallback(state, new ChatPageView.LoadCallback(chatPage, olderPage), !olderPage)
                                .onSuccess(response);
                        pageListener.onMessagesChanged(false);
                        if (loadCallback != null) {
                            if (chatPage.messageList.isEmpty()) {
                                loadCallback.onEmptyCallback();
                            } else {
                                loadCallback.onChatLoaded();
                            }
                        }
                        if (!olderPage) {
                            queryBlockState();
                        }
                    }
                });
            }
        });
    }

    /** Asks whether the user blocked the other side of the chat. */
    public void queryBlockState() {
        if (buddyInfo == null || TextUtils.isEmpty(buddyInfo.getAccountId())) {
            return;
        }
        TargetAccountSettingGetRequest request = new TargetAccountSettingGetRequest();
        request.setCurAccountType(1);
        request.setTargetAccountId(buddyInfo.getAccountId());
        request.setTargetAccountType(1);
        AccountInfoServiceHolder.ChatApiHolder.INSTANCE.getTargetAccountSetting(request,
                new ResultCallback<TargetAccountSettingGetResponse>() {
                    @Override
                    public void onSuccess(TargetAccountSettingGetResponse response) {
                        pageListener.onBlockStateChanged(response != null && response.getBlocked() == 1);
                    }

                    @Override
                    public void onFailure(String code, String error) {
                    }
                });
    }

    public void sendText(String text) {
        if (TextUtils.isEmpty(chatId) || TextUtils.isEmpty(text)) {
            return;
        }
        MessageSendRequest request = DatabaseHelperLogger.buildRequest(chatId, text, newMessageId());
        send(request, TEMPLATE_TEXT);
    }

    /** Uploads the local image, then sends it as an image message. */
    public void sendImage(final String imagePath) {
        if (TextUtils.isEmpty(chatId) || TextUtils.isEmpty(imagePath)) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bounds);
        final int width = Math.max(bounds.outWidth, 0);
        final int height = Math.max(bounds.outHeight, 0);
        ImageUploadUtils.uploadImage(imagePath, UPLOAD_TIMEOUT_MS, new ImageUploadListener() {
            @Override
            public void onProgress(String taskId, int progress) {
            }

            @Override
            public void onSuccess(String taskId, String url, String extra) {
                MsgBodyImage body = MessageTextUtils.buildImageBody(url, width, height, imagePath);
                send(MessageTextUtils.buildSendRequest(chatId, newMessageId(), body), TEMPLATE_IMAGE);
            }

            @Override
            public void onFailure(String taskId, String code, String message, String extra) {
                pageListener.onSendFailed();
            }

            @Override
            public void onCancel(String taskId) {
                pageListener.onSendFailed();
            }
        });
    }

    public String newMessageId() {
        return DatabaseHelperLogger.generateMsgId(NAMESPACE, BIZ_TYPE, 1, AiProxyHolder.getCurrentAccountId(), 1);
    }

    /** Sends the request; once the gateway took it, the message is shown as the user's latest. */
    public void send(final MessageSendRequest request, final int templateId) {
        request.setChatType(1);
        sender.sendMessage(request, new AccsCounter.ChatRoomCallback() {
            @Override
            public void onSuccess(Object result) {
                MessageEntity entity = new MessageEntity();
                entity.setChatId(request.getChatId());
                entity.setMessageId(request.getMessageId());
                entity.setMsgContent(request.getMsgContent());
                entity.setMsgContentType(request.getMsgContentType());
                entity.setMsgTemplateId(templateId);
                entity.setMsgSentTs(System.currentTimeMillis());
                entity.setSenderId(AiProxyHolder.getCurrentAccountId());
                ChatMessageItem item = state.buildItem(entity);
                if (item != null) {
                    chatPage.messageList.add(item);
                }
                pageListener.onMessagesChanged(true);
            }

            @Override
            public void onFailure(com.youku.yktalk.sdk.base.api.mtop.ErrorInfo error) {
                pageListener.onSendFailed();
            }
        });
    }

    /** Stops the presenter's background work. */
    public void destroy() {
        executor.shutdown();
        loadCallback = null;
    }
}
