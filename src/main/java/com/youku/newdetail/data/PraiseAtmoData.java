package com.youku.newdetail.data;

import android.text.TextUtils;

/**
 * The atmosphere of the praise button: the lottie it plays when liked and unliked, the feedback
 * toast shown after a like (its text and colors, 1 to show it) and whether the like guide may
 * show (0 forbids it).
 */
public class PraiseAtmoData extends BaseAtmosphereData {
    public String likePlayUrl;
    public String unlikePlayUrl;
    public String likeFeedbackText;
    public String likeFeedbackBackgroundColor;
    public String likeFeedbackTextColor;
    public int canShowLikeFeedbackToast;
    public int canShowLikeGuideTips = 1;

    public String getLikeFeedbackBackgroundColor() {
        return likeFeedbackBackgroundColor;
    }

    public String getLikeFeedbackTextColor() {
        return likeFeedbackTextColor;
    }

    /** The animation for a like, or for an unlike; the like one when no unlike one is set. */
    public String getPlayUrl(boolean like) {
        if (like || TextUtils.isEmpty(unlikePlayUrl)) {
            return likePlayUrl;
        }
        return unlikePlayUrl;
    }
}
