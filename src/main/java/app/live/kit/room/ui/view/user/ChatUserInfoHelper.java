package app.live.kit.room.ui.view.user;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.account.IUser;

/**
 * The logged-in user as the live chat shows it (id and nickname).
 */
public class ChatUserInfoHelper {
    private static final ChatUserInfoHelper INSTANCE = new ChatUserInfoHelper();

    public static ChatUserInfoHelper getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        IUser user = Dsl.getService(IUser.class);
        return user == null ? null : user.getId();
    }

    public String getNickName() {
        IUser user = Dsl.getService(IUser.class);
        return user == null ? null : user.getNickName();
    }

    /** The sender info sent along with a chat message (JSON of nickName and faceUrl), or null when logged out. */
    public String getExtInfo() {
        IUser user = Dsl.getService(IUser.class);
        if (user == null || user.getId() == null) {
            return null;
        }
        com.alibaba.fastjson.JSONObject ext = new com.alibaba.fastjson.JSONObject();
        ext.put("nickName", user.getNickName());
        ext.put("faceUrl", user.getAvatarUrl());
        return ext.toJSONString();
    }
}
