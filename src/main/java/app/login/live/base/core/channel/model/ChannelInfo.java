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

    /**
     * The session's sign-in record: status 1 while no account is signed in, 0 once one is (read
     * from the login service).
     */
    public ChannelRecord getRecord() {
        ChannelRecord record = new ChannelRecord();
        com.youku.live.dsl.account.ILogin login = com.youku.live.dsl.Dsl.getService(com.youku.live.dsl.account.ILogin.class);
        record.status = login != null && login.isLogined() ? 0 : 1;
        return record;
    }

    public static class ChannelRecord {
        public int status;
    }

    public static class UserInfo {
        public long userId;
        public long coins;
        public String uid;
        public String faceUrl;
        public String nickName;
    }
}
