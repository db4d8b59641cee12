package com.youku.yktalk.sdk.base.api.mtop.model;

import java.util.List;

/**
 * A page of a chat room's user list (mtop.youku.im.chatroom.user.list): the users as accounts.
 */
public class UserListInfo {
    public List<AccountInfo> model;
    /** The room's business extras as JSON text (e.g. limitSendCount); null when the answer has none. */
    public String bizExtInfo;

    @Override
    public String toString() {
        return "UserListInfo{size=" + (model == null ? 0 : model.size()) + "}";
    }
}
