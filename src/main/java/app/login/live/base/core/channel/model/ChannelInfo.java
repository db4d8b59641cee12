package app.login.live.base.core.channel.model;

/** The Laifeng session's current user, shared by the live pages. */
public class ChannelInfo {

    private static final ChannelInfo INSTANCE = new ChannelInfo();

    public static ChannelInfo getInstance() {
        return INSTANCE;
    }

    private volatile UserInfo userInfo;

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The user, or null before sign-in. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
        public long userId;
        public long coins;
        public String uid;
        public String faceUrl;
        public String nickName;
    }
}
