package com.youku.onepage.service.praise;

/** The outcome of liking (praising) or unliking a target: a video, a show or a comment. */
public class PraiseResultInfo {
    public static final String TARGET_VIDEO = "video";

    /** What was liked; TARGET_VIDEO for the page's video or show. */
    public String targetType;
    /** The id of what was liked. */
    public String targetId;
    /** Whether the request succeeded. */
    public boolean isSuccess;
    /** Liked (true) or unliked. */
    public boolean isPraise;
    public long praiseCount;

    public boolean isPraiseVideo() {
        return TARGET_VIDEO.equals(targetType);
    }
}
