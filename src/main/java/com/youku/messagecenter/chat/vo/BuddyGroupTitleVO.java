package com.youku.messagecenter.chat.vo;

/**
 * The title row that opens a group of the buddy list (such as the people one chatted with or the
 * people one follows).
 */
public class BuddyGroupTitleVO {
    public String groupTitle;

    public BuddyGroupTitleVO(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getGroupTitle() {
        return groupTitle;
    }
}
