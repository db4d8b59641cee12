package com.youku.danmaku.interact.plugin.interact;

import com.youku.danmaku.data.domain.BaseRequestRO;

/** The body of a like (mtop.youku.like.add): what is liked, its kind, like or unlike, and extra JSON. */
public class DanmuLikeRequestRO extends BaseRequestRO {
    public String targetId;
    /** The kind of target; 4 for a danmaku. */
    public int targetType;
    /** 1 like, 2 unlike. */
    public int likeType;
    /** Extra fields as JSON text. */
    public String ext;
}
