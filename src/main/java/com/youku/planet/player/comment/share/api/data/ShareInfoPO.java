package com.youku.planet.player.comment.share.api.data;

/** What the server answers for sharing a comment as a poster. */
public class ShareInfoPO {
    public ShowInfo mShowInfo;
    public VideoInfo mVideo;
    public UserScoreOut mUserScoreOut;
    public ShareCommentInfo mCommentShare;
    public String sendShareText;
    public String mShareContent;
    public String sharedText;
}
