package com.youku.live.laifengcontainer.wkit.ui.end.model;

/**
 * What the end page of a broadcast shows a viewer: the room, the anchor, the broadcast's figures
 * (stat) and whether the viewer follows the anchor (user). Parsed with fastjson from the server's
 * data.
 */
public class SopCastInfo {
    public String roomId;
    public AnchorBean anchor = new AnchorBean();
    public StatBean stat = new StatBean();
    public UserBean user = new UserBean();

    public static class AnchorBean {
        public long id;
        public String nickName;
        public String faceUrl;
    }

    /** Figures of the broadcast: viewers (uv), length in ms (time), coins and popularity. */
    public static class StatBean {
        public long uv;
        public long time;
        public long coinNum;
        public long popularNum;
    }

    public static class UserBean {
        public boolean isFan;
    }
}
