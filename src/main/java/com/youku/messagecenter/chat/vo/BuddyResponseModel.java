package com.youku.messagecenter.chat.vo;

/**
 * The data of the contact list request (mtop.youku.im.biz.contact.list, fastjson): under "model"
 * the followed accounts (a page of them) and, on the first page, the accounts chatted with lately.
 */
public class BuddyResponseModel {
    public Model model;

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public static class Model {
        public BuddyListVo followingList;
        public BuddyListVo recentlyInteractedList;

        public BuddyListVo getFollowingList() {
            return followingList;
        }

        public void setFollowingList(BuddyListVo followingList) {
            this.followingList = followingList;
        }

        public BuddyListVo getRecentlyInteractedList() {
            return recentlyInteractedList;
        }

        public void setRecentlyInteractedList(BuddyListVo recentlyInteractedList) {
            this.recentlyInteractedList = recentlyInteractedList;
        }
    }
}
