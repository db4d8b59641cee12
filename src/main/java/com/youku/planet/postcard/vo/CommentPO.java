package com.youku.planet.postcard.vo;

import java.io.Serializable;
import java.util.List;

/** A comment as the server sends it: its content, author, interaction counts, score and replies. */
public class CommentPO implements Serializable {
    public int type;
    public ContentBean content;
    public PublisherBean publisher;
    public InteractBean interact;
    public ScoreBean score;
    public List<ReplyPO> replies;
    public List<TagPO> tags;
}
