package com.youku.messagecenter.mtop;

import com.youku.messagecenter.chat.vo.ChatItem;
import com.youku.messagecenter.vo.MessageCenterNewItem;
import com.youku.yktalk.sdk.business.response.AccountInfoGetResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingBatchGetResponse;

import java.util.List;

/**
 * The message center's chat list: the chats, the pinned items above them, and, when known, the
 * chats' account infos and block settings.
 */
public class MessageNewListResponse {
    private List<ChatItem> listItem;
    private List<MessageCenterNewItem> topItemList;
    private AccountInfoGetResponse accountInfoGetResponse;
    private TargetAccountSettingBatchGetResponse targetAccountSettingBatchGetResponse;

    public List<ChatItem> getListItem() {
        return listItem;
    }

    public void setListItem(List<ChatItem> listItem) {
        this.listItem = listItem;
    }

    public List<MessageCenterNewItem> getTopItemList() {
        return topItemList;
    }

    public void setTopItemList(List<MessageCenterNewItem> topItemList) {
        this.topItemList = topItemList;
    }

    public AccountInfoGetResponse getAccountInfoGetResponse() {
        return accountInfoGetResponse;
    }

    public void setAccountInfoGetResponse(AccountInfoGetResponse accountInfoGetResponse) {
        this.accountInfoGetResponse = accountInfoGetResponse;
    }

    public TargetAccountSettingBatchGetResponse getTargetAccountSettingBatchGetResponse() {
        return targetAccountSettingBatchGetResponse;
    }

    public void setTargetAccountSettingBatchGetResponse(TargetAccountSettingBatchGetResponse response) {
        this.targetAccountSettingBatchGetResponse = response;
    }
}
