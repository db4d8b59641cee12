package com.youku.comment.postcard.data;

import java.io.Serializable;

/**
 * One channel of a comment page (e.g. a role's discussion): the parameters its comment list is
 * requested with, passed to CommentChannelFragment under "bundleChannel".
 */
public class CommentChannel implements Serializable {
    public long roleId;
    public String mscode;
    public String appKey;
    public String appSecret;
    public String objectCode;
    public int objectType;
    public String videoId;
    public String showId;
    public int contentType;
    public long topicId;
    public int topicType;
    public String circleId;
    public String sourceFrom;
    public String nodeKey;
}
