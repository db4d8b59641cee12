/*
 * Hosts a half-screen chat list. It reads an optional buddy uid from the launch URI, builds the
 * single-chat id for that buddy, and embeds an IM list fragment with a pinned header view. It then
 * queries that one chat so the header can show its latest message. initView must run first: the
 * chat id it computes is reused by onActivityResult to refresh the header, and loadChat's callback
 * writes into the header view assigned there. The clear button reads the fragment's unread count
 * and, when it is positive, asks for confirmation before clearing all unread marks.
 */
package com.youku.messagecenter.activity.halfscreen;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import app.common.message.chat.model.AiProxyHolder;
import app.shared.messaging.page.halfscreen.BaseHalfScreenActivity;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import im.accs.dispatch.AccountInfoServiceHolder;
import im.accs.dispatch.ResultCallback;

import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.activity.halfscreen.view.LiveTopChatItemView;
import com.youku.messagecenter.chat.vo.ChatItem;
import com.youku.messagecenter.chat.vo.SessionItemType;
import com.youku.messagecenter.fragment.MessageCenterIMFragment;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.widget.MessageCenterListIMHeaderView;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.base.entity.BizType;
import com.youku.yktalk.sdk.base.entity.NameSpace;
import com.youku.yktalk.sdk.business.request.ChatsQueryRequest;
import com.youku.yktalk.sdk.business.response.ChatsQueryResponse;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 消息中心聊天列表半屏化activity
 */
public class MessageCenterHalfScreenActivity extends BaseHalfScreenActivity {
    public static final int NO_REQUEST;

    /**
     * Id of the single chat with the buddy from the URI. It stays null when there is no uid, and
     * loadChat's callback then returns early because the requested id is empty.
     */
    public String chatId;
    public MessageCenterIMFragment imFragment;
    /**
     * The uid query parameter, or null. It selects the header type and is pushed into the header
     * on resume and after each successful load.
     */
    public String buddyUid = null;

    static {
        NO_REQUEST = 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center_half_screen;
    }

    @Override
    public void initView() {
        ImageView clearView = (ImageView) findViewById(R.id.iv_msg_center_half_screen_clear);
        clearView.setOnClickListener(this);
        // Without a data URI, buddyUid stays null, chatId stays null and the header is switched to
        // type 2 below.
        if (getIntent() != null && getIntent().getData() != null) {
            buddyUid = getIntent().getData().getQueryParameter("uid");
            if (!TextUtils.isEmpty(buddyUid)) {
                // The chat id combines fixed namespace and biz type values with the current
                // account and the buddy's account id.
                // MessageChatHalfScreenActivity.resolveChatEntity uses the same call, so both
                // screens resolve the same chat for a given uid.
                String targetId = ChatUtil.buddyInfoFromUid(buddyUid).getAccountId();
                chatId = DatabaseHelperLogger.buildChatId(String.valueOf(NameSpace.ONE.getNameSpace()), String.valueOf(BizType.ONE.getBizType()), 1, AiProxyHolder.getCurrentAccountId(), 1, targetId, 1);
            }
        }
        imFragment = new MessageCenterIMFragment();
        MessageCenterListIMHeaderView headerView = new LiveTopChatItemView(this, null);
        if (TextUtils.isEmpty(buddyUid)) {
            headerView.setHeaderType(2);
        }
        // These fields are set before the transaction is committed, and a commit only takes effect
        // later, so the fragment already holds them when it attaches.
        imFragment.headerView = headerView;
        imFragment.headerType = headerView.getHeaderType();
        imFragment.halfScreen = true;
        imFragment.topChatId = chatId;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_msg_center_half_screen_container, imFragment, null);
        transaction.commit();
        // The load only touches imFragment.headerView, which is assigned above, so it does not
        // depend on the fragment having been attached yet.
        loadChat(chatId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reloads the header chat when a launched screen returns, using the id
        // computed in initView.
        if (requestCode == 1 && imFragment != null) {
            loadChat(chatId);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_msg_center_half_screen_clear) {
            if (imFragment == null) {
                return;
            }
            // The confirmation dialog only appears when there is something to clear; a count of 0
            // shows a toast instead.
            if (imFragment.getUnreadCount() > 0) {
                try {
                    // A finishing activity gets no dialog, and any exception thrown while showing
                    // it is swallowed.
                    if (!isFinishing()) {
                        //弹出确认取消验证弹窗
                        showClearDialog();
                    }
                } catch (Exception e) {
                }
            } else {
                showToast("没有可清除的消息");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (imFragment == null) {
            return;
        }
        // The uid is pushed again on every resume, so the header always carries the buddy uid from
        // the launch URI.
        if (imFragment.headerView != null && imFragment.headerView instanceof LiveTopChatItemView) {
            ((LiveTopChatItemView) imFragment.headerView).updateUid(buddyUid);
        }
    }

    /**
     * Queries a list holding exactly one chat id. On success it takes the first entity whose id
     * matches, fills in a greeting when no message exists yet, wraps the entity as a single-chat
     * ChatItem and hands it to the header. onFailure does nothing, so the header keeps its
     * previous content.
     */
    public void loadChat(String chatId) {
        ChatsQueryRequest request = new ChatsQueryRequest();
        ArrayList<String> chatIds = new ArrayList<>(Arrays.asList(chatId));
        request.setChatIdList(chatIds);
        AccountInfoServiceHolder.ChatApiHolder.INSTANCE.queryChats(request, new ResultCallback() {

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(Object entity) {
                ChatsQueryResponse response = (ChatsQueryResponse) entity;
                // chatId here is the method parameter, not the field; a null response, an empty
                // entity list or an empty id ends the callback.
                if (response == null || ChatUtil.isEmpty(response.getChatEntityList()) || TextUtils.isEmpty(chatId)) {
                    return;
                }
                for (ChatEntity e : response.getChatEntityList()) {
                    // Entities with no id or another id are skipped; the break at the end stops at
                    // the first match.
                    if (TextUtils.isEmpty(e.getChatId()) || !chatId.equals(e.getChatId())) {
                        continue;
                    }
                    MessageEntity lastMsgEntity = e.getLastMsg();
                    // A missing last message is replaced by an empty one, so the greeting below
                    // has an entity to live in.
                    if (lastMsgEntity == null) {
                        lastMsgEntity = new MessageEntity();
                        e.setLastMsg(lastMsgEntity);
                    }
                    // An empty message id means nothing has been exchanged yet, so template id 1
                    // and the greeting text stand in for a real message.
                    if (TextUtils.isEmpty(lastMsgEntity.getMessageId())) {
                        //当用户还没有发送消息的时候，第一条消息是打招呼
                        lastMsgEntity.setMsgTemplateId(1);
                        lastMsgEntity.setMsgContent("Hi,亲爱的，马上和我聊天吧！");
                    }
                    // This returns rather than continues, because without the fragment no header
                    // can receive any entity.
                    if (imFragment == null) {
                        return;
                    }
                    ChatItem chatItem = new ChatItem(SessionItemType.singleChat, e);
                    MessageCenterListIMHeaderView headerView = imFragment.headerView;
                    if (headerView != null) {
                        headerView.updateChatItem(chatItem);
                        headerView = imFragment.headerView;
                        if (headerView instanceof LiveTopChatItemView) {
                            ((LiveTopChatItemView) headerView).updateUid(buddyUid);
                        }
                    }
                    break;
                }
            }
        }, false);
    }

    /**
     * Shows a confirm/cancel dialog with an empty title. The confirm click is tracked, clears all
     * unread in the fragment, shows a success toast and dismisses. Cancel only dismisses.
     */
    public final void showClearDialog() {
        final YKCommonDialog dialog = new YKCommonDialog(this, "dialog_a1");
        dialog.titleView.setText("");
        dialog.messageView.setText("确定要清除消息的所有未读数、红点？");
        dialog.confirmButton.setText("确定");
        dialog.noButton.setText("取消");
        // The confirm button is tracked under the my-messages page with the more-click all-read
        // spm values.
        YKTrackerManager.Holder.INSTANCE.bindClickTracker(dialog.confirmButton, "",
                new StatisticsParam("page_ucmessagemy").withArg1("moreclick").withSpmCD("moreclick.allread"),
                "default_click_only");

        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imFragment == null) {
                    return;
                }
                imFragment.clearAllUnread();
                showToast("清除成功");
                dialog.dismiss();
            }
        });
        dialog.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * These four overrides supply the fixed page name, spm and biz key for tracking. The target id
     * is null because the list page reports no single chat target.
     */
    @Override
    public String getPageName() {
        return "imsdk_chatlist";
    }

    @Override
    public String getSpmAB() {
        return "imsdk.chatlist";
    }

    @Override
    public String getBizKey() {
        return "imsdk";
    }

    @Override
    public String getTrackTargetId() {
        return null;
    }
}
