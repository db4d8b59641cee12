package com.youku.planet.postcard.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One page of a comment's replies (data.data of mtop.youku.ycp.comment.mainpage.getreply). */
public class CommentReplyListPO implements Serializable {
    /** Whether the server holds more replies after this page. */
    public boolean hasMore;
    public List<ReplyPO> data = new ArrayList<>();
}
