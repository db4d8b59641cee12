package com.youku.yktalk.sdk.business.response;

import com.youku.yktalk.sdk.business.bean.AccountInfo;

import java.util.List;

/**
 * Reply to an account info query: the accounts asked for.
 */
public class AccountInfoGetResponse {
    private List<AccountInfo> itemList;

    public List<AccountInfo> getItemList() {
        return itemList;
    }

    public void setItemList(List<AccountInfo> itemList) {
        this.itemList = itemList;
    }
}
