/*
 * Holds the parameters for publishing one comment and builds the typed content pieces that make up
 * its body. Callers fill a CreateBuilder through setters that each return the same instance, so
 * calls can be chained. The body is attached as a list of MixedContent items, usually made by the
 * static transform factories, and each item is tagged with a numeric type code. MixedContent
 * fields carry fastjson annotations, so JSON uses fixed key names and leaves out local file paths.
 * Getters hand back the stored values unchanged, except the timestamp, which falls back to the
 * current time.
 */
package com.youku.planet.player.create;

import app.middleware.comment.CommentService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Pattern;

public class CreateBuilder implements Serializable {

    /**
     * 创建类型
     */
    //文字
    public int mContentType;
    //媒体内容
    private List<MixedContent> mMixedContents;
    private String mContent;
    private String mObjectCode;
    private int mObjectType;
    private String appKey;
    private String appSecret;
    //评论者信息
    private User author;
    //评论回复者信息
    private User refer;
    //评论id
    private long commentId;
    private long sourceCommentId;
    //评论标识
    private int flag;
    //来源
    private String mSourceType;
    /**
     * Public and also reachable through setCreateMessageListener; either path replaces the same
     * listener.
     */
    public CommentService.CommentPublishListener mCreateMessageListener;
    public int commentType;
    private long gmtTime;
    /**
     * Untyped list; the builder only stores and returns it and never inspects its elements.
     */
    public List<?> mTopicInfos;

    /**
     * Starts with content type 1 and an empty body, so getContent returns "" rather than null
     * until setContent is called.
     */
    public CreateBuilder() {
        mContentType = 1;
        mContent = "";
    }

    /**
     * Builds an audio piece (type 11) whose content is the local recording path; width, height and
     * guid stay at 0 or null.
     */
    public static CreateBuilder.MixedContent transformAudio(String micFilePath, int audioLength) {
        CreateBuilder.MixedContent mixedContent = new CreateBuilder.MixedContent();
        mixedContent.setType(CreateBuilder.MixedContent.KEY_TYPE_AUDIO)
                .setContent(micFilePath)
                .setAudioLength(audioLength);
        return mixedContent;
    }

    public static MixedContent transformDanma(String danmaContent) {
        MixedContent mixedContent = new MixedContent();
        mixedContent.setType(MixedContent.KEY_TYPE_DANMA)
                .setContent(danmaContent);
        return mixedContent;
    }

    public static MixedContent transformGifOrImg(String imgPath, int width, int height, String guid) {
        MixedContent mixedContent = new MixedContent();
        if (Pattern.matches("^http(.*)", imgPath)) {
            mixedContent.setType(MixedContent.KEY_TYPE_GIF)
                    .setWidth(width).setHeight(height).setGuid(guid);

        } else {
            mixedContent.setType(MixedContent.KEY_TYPE_IMG);
        }
        mixedContent.setContent(imgPath);
        return mixedContent;
    }

    /**
     * Role pieces (type 13) carry the name as content. color and roleId are assigned directly
     * because MixedContent has no setters for them.
     */
    public static MixedContent transformRole(String roleName, String color, long roleId, int width, int height) {
        MixedContent mixedContent = new MixedContent();
        mixedContent.setType(MixedContent.KEY_TYPE_ROLE);
        mixedContent.setContent(roleName);
        mixedContent.color = color;
        mixedContent.roleId = roleId;
        mixedContent.setWidth(width);
        mixedContent.setHeight(height);
        return mixedContent;
    }

    public static MixedContent transformText(String content) {
        MixedContent mixedContent = new MixedContent();
        mixedContent.setType(MixedContent.KEY_TYPE_TEXT)
                .setContent(content);
        return mixedContent;
    }

    /**
     * Encodes the topic as a JSON string in the content field. The vote keys are added only when
     * voteId >= 0. For example, voteId -1 gives an object with just id, type and title, while
     * voteId 0 also adds voteId, checkedOptionId and checkedTitle.
     */
    public static MixedContent transformTopic(long topicId, int verifyRole, String title, long voteId, long option, String checkedTitle) {
        MixedContent mixedContent = new MixedContent();
        JSONObject json = new JSONObject();
        json.put("id", topicId);
        json.put("type", verifyRole);
        json.put("title", title);
        if (voteId >= 0) {
            json.put("voteId", voteId);
            json.put("checkedOptionId", option);
            json.put("checkedTitle", checkedTitle);
        }
        mixedContent.setType(MixedContent.KEY_TYPE_TOPIC)
                .setContent(JSON.toJSONString(json));

        return mixedContent;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public User getAuthor() {
        return author;
    }

    public long getCommentId() {
        return commentId;
    }

    public int getCommentType() {
        return commentType;
    }

    public String getContent() {
        return mContent;
    }

    public int getContentType() {
        return mContentType;
    }

    public CommentService.CommentPublishListener getCreateMessageListener() {
        return mCreateMessageListener;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * A gmtTime of 0 means it was never set. Each such call then returns a fresh
     * System.currentTimeMillis(), so two reads can differ; setting any non-zero value fixes the
     * result.
     */
    public long getGmtTime() {
        return gmtTime == 0 ? System.currentTimeMillis() : gmtTime;
    }

    public List<MixedContent> getMixedContents() {
        return mMixedContents;
    }

    public String getObjectCode() {
        return mObjectCode;
    }

    public int getObjectType() {
        return mObjectType;
    }

    public User getRefer() {
        return refer;
    }

    public long getSourceCommentId() {
        return sourceCommentId;
    }

    public String getSourceType() {
        return mSourceType;
    }

    public List<?> getTopicInfos() {
        return mTopicInfos;
    }

    /**
     * Every setter below stores the argument as given, with no validation, and returns this for
     * chaining.
     */
    public CreateBuilder setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public CreateBuilder setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    public CreateBuilder setAuthor(User author) {
        this.author = author;
        return this;
    }

    public CreateBuilder setCommentId(long commentId) {
        this.commentId = commentId;
        return this;
    }

    public CreateBuilder setCommentType(int commentType) {
        this.commentType = commentType;
        return this;
    }

    public CreateBuilder setContent(String content) {
        mContent = content;
        return this;
    }

    public CreateBuilder setCreateMessageListener(CommentService.CommentPublishListener createMessageListener) {
        mCreateMessageListener = createMessageListener;
        return this;
    }

    public CreateBuilder setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    public CreateBuilder setGmtTime(long gmtTime) {
        this.gmtTime = gmtTime;
        return this;
    }

    /**
     * Keeps the caller's list instance, with no copy and no null check.
     */
    public CreateBuilder setMixedContents(List<MixedContent> mixedContents) {
        mMixedContents = mixedContents;
        return this;
    }

    public CreateBuilder setObjectCode(String objectCode) {
        mObjectCode = objectCode;
        return this;
    }

    public CreateBuilder setObjectType(int objectType) {
        mObjectType = objectType;
        return this;
    }

    public CreateBuilder setRefer(User refer) {
        this.refer = refer;
        return this;
    }

    public CreateBuilder setSourceCommentId(long sourceCommentId) {
        this.sourceCommentId = sourceCommentId;
        return this;
    }

    public CreateBuilder setSourceType(String sourceType) {
        mSourceType = sourceType;
        return this;
    }

    public CreateBuilder setTopicInfos(List<?> list) {
        mTopicInfos = list;
        return this;
    }

    /**
     * 用户信息
     */
    public static class User implements Serializable {

        /**
         * 头像 图片url
         */
        public String headerPic;
        /**
         * 用户昵称
         */
        public String nickName;
        /**
         * 用户id
         */
        public long userId;
        /**
         * 频道专属标示
         */
        public String channelMasterIcon;

        /**
         * Leaves userId at 0 and all string fields null.
         */
        public User() {
        }

        public User(long userId, String headerPic, String nickName, String channelMasterIcon) {
            this.userId = userId;
            this.headerPic = headerPic;
            this.nickName = nickName;
            this.channelMasterIcon = channelMasterIcon;
        }
    }

    /**
     * 混合内容，评论内容最终结果
     * 可以是文本,图片,音频,视频,话题
     */
    public static class MixedContent implements Serializable {
        /**
         * Type codes written under the "type" key. They are not contiguous (3, 4 and 7 to 9 are
         * unused here), so compare against these constants, not ranges.
         */
        public static final int KEY_TYPE_TEXT = 1;
        public static final int KEY_TYPE_IMG = 2;
        public static final int KEY_TYPE_GIF = 5;
        public static final int KEY_TYPE_VIDEO = 6;
        public static final int KEY_TYPE_TOPIC = 10;
        public static final int KEY_TYPE_AUDIO = 11;
        public static final int KEY_TYPE_DANMA = 12;
        public static final int KEY_TYPE_ROLE = 13;

        //对应于内容的类型
        @JSONField(name = "type")
        private int type;
        @JSONField(name = "audioLength")
        private int audioLength;
        @JSONField(name = "content")
        private String content;
        @JSONField(name = "videoPicUrl")
        public String videoPicUrl;
        @JSONField(name = "videoLength")
        private int videoLength;
        @JSONField(name = "width")
        private int mWidth;
        /**
         * Height is serialized under the key "length", not "height"; any JSON reader must use that
         * name.
         */
        @JSONField(name = "length")
        private int mHeight;
        @JSONField(name = "guid")
        public String guid;
        @JSONField(name = "roleId")
        public long roleId;
        @JSONField(name = "color")
        public String color;
        /**
         * Excluded from serialization so local file paths stay on the device while the JSON form
         * is built.
         */
        @JSONField(serialize = false)
        public String mImgFilePath;
        @JSONField(serialize = false)
        public String mVideoFilePath;


        /**
         * 音频长度
         */
        public int getAudioLength() {
            return audioLength;
        }

        /**
         * 根据type的不同,这里可能是imgUrl, audioResUrl 或者其他
         */
        public String getContent() {
            return content;
        }

        public String getGuid() {
            return guid;
        }

        /**
         * 高度
         */
        public int getHeight() {
            return mHeight;
        }

        public String getImgFilePath() {
            return mImgFilePath;
        }

        public int getType() {
            return type;
        }

        public String getVideoFilePath() {
            return mVideoFilePath;
        }

        /**
         * 视频长度
         */
        public int getVideoLength() {
            return videoLength;
        }

        /**
         * 视频截图
         */
        public String getVideoPicUrl() {
            return videoPicUrl;
        }

        /**
         * 宽度
         */
        public int getWidth() {
            return mWidth;
        }

        public MixedContent setAudioLength(int audioLength) {
            this.audioLength = audioLength;
            return this;
        }

        public MixedContent setContent(String content) {
            this.content = content;
            return this;
        }

        public MixedContent setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        /**
         * The value set here appears in JSON as "length" because of the field annotation above.
         */
        public MixedContent setHeight(int height) {
            mHeight = height;
            return this;
        }

        /**
         * 设置图片文件地址
         */
        public MixedContent setImgFilePath(String imgFilePath) {
            // Only this object holds the path; it is never part of the serialized content.
            mImgFilePath = imgFilePath;
            return this;
        }

        public MixedContent setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * 设置视频文件地址
         */
        public MixedContent setVideoFilePath(String videoFilePath) {
            mVideoFilePath = videoFilePath;
            return this;
        }

        public MixedContent setVideoLength(int videoLength) {
            this.videoLength = videoLength;
            return this;
        }

        public MixedContent setVideoPicUrl(String videoPicUrl) {
            this.videoPicUrl = videoPicUrl;
            return this;
        }

        public MixedContent setWidth(int width) {
            mWidth = width;
            return this;
        }
    }
}
