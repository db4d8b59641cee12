package com.youku.planet.player.bizs.comment.model;

import com.youku.planet.player.create.CreateBuilder;
import com.youku.planet.postcard.vo.ContentTopicBean;

import java.util.List;

import app.comment.topic.model.TopicEntry;

/**
 * A comment to publish: where it goes (app, object, video, show), its text, pictures, topics and
 * mixed parts, and whether it replies to another comment.
 */
public class MixedPostCreationDO {
    public String appKey;
    public String appSecret;
    public int mObjectType;
    public String mVideoCode;
    public String mShowId;
    public int mTagId;
    public String mContent;
    public List<PostPicDO> mImageDoList;
    public List<TopicEntry> mTopicCommentDOList;
    public List<Long> mTopicSelectedIdList;
    public List<CreateBuilder.MixedContent> mMixedContents;
    public String mSourceType;
    public int mContentType;
    public ContentTopicBean contentTopicBean;
    public boolean isReply;
    public String sourceCommentId;

    public void setContent(String content) {
        this.mContent = content;
    }
}
