package com.youku.yktalk.sdk.business.response;

import java.util.List;

/**
 * One page of the target accounts the current account has a setting about, and whether more
 * pages follow.
 */
public class MyTargetAccountSettingInfoResponse {
    private List<ItemListBean> itemList;
    private boolean hasMore;

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public static class ItemListBean {
        private AccountInfoBean accountInfo;

        public AccountInfoBean getAccountInfo() {
            return accountInfo;
        }

        public void setAccountInfo(AccountInfoBean accountInfo) {
            this.accountInfo = accountInfo;
        }
    }

    /** How a target account is shown: its id, name, avatar and introduction. */
    public static class AccountInfoBean {
        private String accountId;
        private String name;
        private String profilePicture;
        private String intro;

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProfilePicture() {
            return profilePicture;
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }
    }
}
