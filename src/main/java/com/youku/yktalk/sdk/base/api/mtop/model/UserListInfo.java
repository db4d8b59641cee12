package com.youku.yktalk.sdk.base.api.mtop.model;

import java.util.List;

/**
 * A page of a chat room's user list (mtop.youku.im.chatroom.user.list): the users as accounts.
 */
public class UserListInfo {
    public List<AccountInfo> model;

    @Override
    public String toString() {
        return "UserListInfo{size=" + (model == null ? 0 : model.size()) + "}";
    }
}
