package com.youku.messagecenter.util;

import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.core.net.util.NetworkUtils;
import app.platform.service.api.ui.ToastUtil2;
import im.accs.dispatch.AccountInfoServiceHolder;
import im.accs.dispatch.ResultCallback;

import com.hihonor.youku.video.R;
import com.youku.messagecenter.widget.SettingItemView;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatTarget;
import com.youku.yktalk.sdk.business.request.ChatUpdateRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingUpdateRequest;
import com.youku.yktalk.sdk.business.response.ChatUpdateResponse;
import com.youku.yktalk.sdk.business.response.ChatsQueryResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingGetResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingUpdateResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The three switches of a chat's settings: pin to top and do-not-disturb belong to the chat,
 * shield (block) to the chat's target account. A change that fails, or that can't be sent
 * offline, puts the switch back.
 */
public class ChatSettingRequests {
    public static final String FAILED_TIP = "操作失败，请稍后再试";

    /** Shows the pin and do-not-disturb state of the chat chatId from a chats query. */
    public static void showChat(ChatsQueryResponse response, String chatId, SettingItemView topItem,
                                SettingItemView disturbItem) {
        if (response == null || ChatUtil.isEmpty(response.getChatEntityList())) {
            return;
        }
        for (ChatEntity chat : response.getChatEntityList()) {
            if (chat == null || chatId == null || !chatId.equals(chat.getChatId())) {
                continue;
            }
            if (topItem != null) {
                topItem.setChecked(isPinned(chat.getPriority()));
            }
            if (disturbItem != null) {
                disturbItem.setChecked(chat.getNoticeMute() == 1);
            }
            return;
        }
    }

    /** Shows whether the target account is blocked. */
    public static void showTargetSetting(TargetAccountSettingGetResponse response, SettingItemView shieldItem) {
        if (response == null || shieldItem == null) {
            return;
        }
        shieldItem.setChecked(response.getBlocked() == 1);
    }

    /** A chat is pinned when its priority is a number above 0. */
    public static boolean isPinned(Object priority) {
        if (priority instanceof Number) {
            return ((Number) priority).intValue() > 0;
        }
        if (priority != null) {
            try {
                return Integer.parseInt(String.valueOf(priority).trim()) > 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    /** Pins the chat to the top of the list, or unpins it. */
    public static void updateTop(String chatId, boolean on, SettingItemView item) {
        ChatUpdateRequest.UpdateData data = newUpdateData(chatId);
        data.setPriority(on ? 1 : 0);
        updateChat(data, on, item);
    }

    /** Mutes the chat's notices, or lets them through again. */
    public static void updateDisturb(String chatId, boolean on, SettingItemView item) {
        ChatUpdateRequest.UpdateData data = newUpdateData(chatId);
        data.setNoticeMute(on ? 1 : 0);
        updateChat(data, on, item);
    }

    /** Blocks the target account, or unblocks it. */
    public static void updateShield(String targetAccountId, int targetAccountType, final boolean on,
                                    final SettingItemView item) {
        if (!isOnline(on, item)) {
            return;
        }
        TargetAccountSettingUpdateRequest request = new TargetAccountSettingUpdateRequest();
        request.setCurAccountType(1);
        request.setTargetAccountId(targetAccountId);
        request.setTargetAccountType(targetAccountType);
        request.setBlocked(on ? 1 : 0);
        AccountInfoServiceHolder.ChatApiHolder.INSTANCE.updateTargetAccountSetting(request,
                new ResultCallback<TargetAccountSettingUpdateResponse>() {
                    @Override
                    public void onSuccess(TargetAccountSettingUpdateResponse result) {
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        restore(on, item);
                    }
                });
    }

    public static ChatUpdateRequest.UpdateData newUpdateData(String chatId) {
        ChatUpdateRequest.UpdateData data = new ChatUpdateRequest.UpdateData();
        data.setChatId(chatId);
        ChatTarget target = DatabaseHelperLogger.parseChatTarget(chatId);
        if (target != null) {
            data.setChatType(target.getChatType());
        }
        return data;
    }

    public static void updateChat(ChatUpdateRequest.UpdateData data, final boolean on, final SettingItemView item) {
        if (!isOnline(on, item)) {
            return;
        }
        List<ChatUpdateRequest.UpdateData> list = new ArrayList<>();
        list.add(data);
        ChatUpdateRequest request = new ChatUpdateRequest();
        request.setUpdateDataList(list);
        AccountInfoServiceHolder.ChatApiHolder.INSTANCE.updateChats(request, new ResultCallback<ChatUpdateResponse>() {
            @Override
            public void onSuccess(ChatUpdateResponse result) {
            }

            @Override
            public void onFailure(String code, String error) {
                restore(on, item);
            }
        });
    }

    /** Offline, shows the no-network tip and puts the switch back. */
    public static boolean isOnline(boolean on, SettingItemView item) {
        if (NetworkUtils.isNetworkAvailable()) {
            return true;
        }
        ToastUtil2.showToast(R.string.message_center_tips_no_network);
        if (item != null) {
            item.setChecked(!on);
        }
        return false;
    }

    public static void restore(boolean on, SettingItemView item) {
        ToastUtil2.showToast(FAILED_TIP);
        if (item != null) {
            item.setChecked(!on);
        }
    }
}
