package com.youku.messagecenter.chat.vo;

import com.youku.ykheyui.ui.message.model.BuddyInfo;

import java.util.List;

/** One list of the contact list response (fastjson): its accounts and whether a next page exists. */
public class BuddyListVo {
    public List<BuddyInfo> itemList;
    public boolean hasMore;

    public List<BuddyInfo> getItemList() {
        return itemList;
    }

    public void setItemList(List<BuddyInfo> itemList) {
        this.itemList = itemList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
