package com.youku.planet.postcard.subview.comment;

public class CommentUser {
    public String mAndroidUserJumpUrl;
    public String mName;
    public Object mUtPageAB;
    public Object mUtPageName;
    public Object mUtParams;
    public CommentUser(long a0, String a1, Object a2) {
    }
}
